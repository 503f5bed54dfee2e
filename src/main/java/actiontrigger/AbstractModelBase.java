/*
 * Caches one parameter model per key. Each key gets a holder that wraps a new
 * DefaultParameterModel over the shared parameter set. A cached value matches a holder's metadata
 * only when it is that very model instance.
 */
package actiontrigger;

public abstract class AbstractModelBase<R, I, P extends Enum<P>>
		extends
		AbstractResourceCache<R, I, ParameterModel<P>, PropertyContainer<P>, PropertyModel<P>>
		implements
		ModelView<R, P> {

	protected final PropertySet<P> parameters;

	public AbstractModelBase(PropertySet<P> parameters) {
		super();
		this.parameters = parameters;
	}

	@Override
	protected boolean matches(PropertyContainer<P> value,
			ParameterModel<P> metadata) {
		return value == metadata;
	}

	@Override
	public ResourceHandle<R, ParameterModel<P>, PropertyContainer<P>, PropertyModel<P>> createEntry(
			R key) {
		return new ModelHolder<R, P>(key, parameters);
	}

	/**
	 * Eviction leaves the holder alone, so its model is torn down only through the holder's
	 * destroy.
	 */
	@Override
	protected void evict(
			ResourceHandle<R, ParameterModel<P>, PropertyContainer<P>, PropertyModel<P>> resource) {
	}

	protected static class ModelHolder<R, P extends Enum<P>> extends
			ReferenceCountedHandle {

		private final ParameterModel<P> model;

		public ModelHolder(R value, PropertySet<P> parameters) {
			super(value);
			this.model = new DefaultParameterModel<>(parameters);
		}

		@Override
		public void destroy() {
			model.destroy();
		}

		public ParameterModel<P> getModel() {
			return this.model;
		}

		@Override
		public Object getMetadata() {
			return getModel();
		}
	}

}
