/*
 * Applies property changes to a model; noOp ignores every change.
 */
package actiontrigger;

public interface ModelUpdateHandler<P extends Enum<P>> {

	/**
	 * Raw-typed so it fits any parameter enum.
	 */
	static final ModelUpdateHandler noOp = new ModelUpdateHandler() {

		@Override
		public void apply(PropertyChange change) {
			// Here for no-op
		}
	};

	void apply(PropertyChange<P> change);
}
