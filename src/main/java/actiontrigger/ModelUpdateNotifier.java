/*
 * Applies each change through a ModelPublisher, so every edit in the change is written to the
 * accessor and announced to the notifier.
 */
package actiontrigger;

public class ModelUpdateNotifier<P extends Enum<P>>
		implements
		ModelUpdateHandler<P> {

	private final PropertyEditor<P> notifier;

	public ModelUpdateNotifier(TypedModelAccessor<P> paramMap,
			ParameterNotifier<P> updateSink) {
		this.notifier = new ModelPublisher<P>(paramMap, updateSink);
	}

	@Override
	public void apply(PropertyChange<P> change) {
		change.apply(this.notifier);
	}
}
