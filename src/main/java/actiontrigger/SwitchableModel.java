/*
 * Wrapper whose reads go to whichever container is current; it starts on a default and reverts to
 * it when cleared. It observes only the current container and re-announces its updates. Each swap
 * announces the whole parameter set. Reading the value detaches the current container and returns
 * it.
 */
package actiontrigger;

public class SwitchableModel<P extends Enum<P>>
		extends
		ModelDelegate<P>
		implements
		PropertyHolder<P>,
		ModelSwitch<P> {

	private final PropertyContainer<P> defaultModel;
	private PropertyContainer<P> currentModel;

	public SwitchableModel(PropertySet<P> parameterSet) {
		this(parameterSet, new DefaultModel<>(parameterSet));
	}

	public SwitchableModel(PropertySet<P> parameterSet,
			PropertyContainer<P> defaultModel) {
		super(parameterSet);
		this.defaultModel = defaultModel;
		this.currentModel = this.defaultModel;
		// Observing from the start means updates from the default reach this wrapper before any
		// swap.
		this.currentModel.addObserver(this);
	}

	@Override
	public void destroy() {
		try {
			this.currentModel.removeObserver(this);
		} finally {
			super.destroy();
		}
	}

	public void set(PropertyContainer<P> model) {
		if (model != this.currentModel) {
			this.currentModel.removeObserver(this);

			if (model != null) {
				this.currentModel = model;
				model.addObserver(this);
			} else {
				this.currentModel = this.defaultModel;
				// The default is observed again here because it was unhooked when it was first
				// replaced.
				this.defaultModel.addObserver(this);
			}
			refresh();
		}
	}

	public PropertyContainer<P> getValue() {
		// Returns the previous container, possibly the default, and leaves the default installed.
		PropertyContainer<P> previous = getRaw();
		set((PropertyContainer<P>) null);
		return previous;
	}

	public PropertyContainer<P> getRaw() {
		return this.currentModel;
	}

	@Override
	protected PropertyContainer<P> getDelegate() {
		return currentModel;
	}

	@Override
	public PropertyContainer<P> getCurrent() {
		return this;
	}

	@Override
	public void onChanged(PropertyContainer<P> source,
			PropertyConditions<P> update) {
		setModelUpdate(update);
	}

	private void refresh() {
		setParameterMask(getParameterSet());
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
