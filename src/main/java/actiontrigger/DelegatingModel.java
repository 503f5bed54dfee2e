/*
 * Forwards reads and changes to a swappable model and falls back to its own DefaultModel when none
 * is set. Updates that the current model reports are re-announced from this wrapper. Each swap
 * announces the whole parameter set so observers re-read everything.
 */
package actiontrigger;

public class DelegatingModel<P extends Enum<P>>
			extends
			ModelDelegate<P>
			implements
			PropertyHolder<P>,
			ModelSwitchable<P> {

	private final PropertyModel<P> defaultModel;
	private PropertyModel<P> currentModel;

	public DelegatingModel(PropertySet<P> parameterSet) {
		super(parameterSet);
		this.defaultModel = new DefaultModel<>(parameterSet);
		this.currentModel = this.defaultModel;
	}

	public void set(PropertyModel<P> model) {
		// Setting the model that is already current does nothing, not even a refresh.
		if (model != this.currentModel) {
			this.currentModel.removeObserver(this);

			if (model != null) {
				this.currentModel = model;
				model.addObserver(this);
			} else {
				// The fallback is installed without registering this wrapper as its observer.
				this.currentModel = this.defaultModel;
			}
			refresh();
		}
	}

	@Override
	public PropertyModel<P> resetModel() {
		// Returns whichever model was current before reverting to the fallback, which may be the
		// fallback itself.
		PropertyModel<P> previous = getRaw();
		set((PropertyModel<P>) null);
		return previous;
	}

	public PropertyModel<P> getRaw() {
		return currentModel;
	}

	@Override
	public PropertyContainer<P> getDelegate() {
		return currentModel;
	}

	public boolean hasCurrentModel() {
		return this.currentModel != null;
	}

	@Override
	public PropertyModel<P> getCurrent() {
		return this;
	}

	@Override
	public void applyChange(PropertyChange change) {
		this.currentModel.applyChange(change);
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
