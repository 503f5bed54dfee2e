/*
 * Builds models over one parameter set. A single shared DefaultModel is the factory's value. Each
 * binding request creates a new switchable model that starts on that shared default and falls back
 * to it.
 */
package actiontrigger;

public class ModelFactory<P extends Enum<P>> implements Bindable {

	private final PropertySet<P> parameterSet;
	private final DefaultModel<P> defaultModel;

	public ModelFactory(PropertySet<P> parameterSet) {
		this.parameterSet = parameterSet;
		this.defaultModel = new DefaultModel<>(parameterSet);
	}

	public ModelSwitch<P> createSwitchable() {
		return new SwitchableModel<>(this.parameterSet,
				this.defaultModel);
	}

	public PropertyContainer<P> getDefaultModel() {
		return this.defaultModel;
	}

	@Override
	public Object getValue() {
		return getDefaultModel();
	}

	@Override
	public DestroyableSink<?> getBinding() {
		return createSwitchable();
	}
}
