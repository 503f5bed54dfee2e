/*
 * Concrete parameter model whose incoming changes go to a single handler built in the constructor.
 * The model itself serves as both the value accessor and the update notifier for that handler.
 */
package actiontrigger;

public class DefaultParameterModel<P extends Enum<P>> extends
		AbstractParameterizedModel<P> {

	private final ModelHook<P> hook = new ParamAdapterHolder<P>(this);

	private final ModelUpdateHandler<P> updateHandler;

	public DefaultParameterModel(PropertySet<P> parameters) {
		this(parameters, false);
	}

	public DefaultParameterModel(PropertySet<P> parameters, boolean useSwitch) {
		super(parameters);

		this.updateHandler = useSwitch ? new ParamVisitorHandler<P>(this, this)
				: new ModelUpdateNotifier<P>(this, this);
	}

	@Override
	protected ModelUpdateHandler<P> createUpdateHandler() {
		return this.updateHandler;
	}

}
