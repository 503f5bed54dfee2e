/*
 * Caches models built by a caller-supplied mapper. Each key is mapped to a model paired with a
 * second resource, and the holder destroys both together. Eviction destroys the entry at once
 * unless deferred release was requested.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.ValueMapper;

public class PairedModelFactory<R, P extends Enum<P>> extends
        PassThroughModel<R, P> {

    private final ValueMapper<Pair<ParameterModel<P>, Destroyable>, R> factory;
    private final boolean deferRelease;

    public PairedModelFactory(PropertySet<P> parameters,
            ValueMapper<Pair<ParameterModel<P>, Destroyable>, R> factory,
            boolean deferRelease) {
        super(parameters);
        this.factory = factory;
        this.deferRelease = deferRelease;
    }

    @Override
    public ResourceHandle<R, ParameterModel<P>, PropertyContainer<P>, PropertyModel<P>> createEntry(
            R key) {
        // The mapper runs inside the holder constructor, once per created entry.
        return new PairedHolder<R, P>(key, factory);
    }

    @Override
    protected void evict(
            ResourceHandle<R, ParameterModel<P>, PropertyContainer<P>, PropertyModel<P>> resource) {
        // With deferRelease set, eviction leaves the entry intact.
        if (!deferRelease) {
            destroyEntry(resource);
        }
    }

    private static class PairedHolder<R, P extends Enum<P>> extends
            ReferenceCountedHandle {

        private final ParameterModel<P> model;
        private final Destroyable destroyable;

        public PairedHolder(R value,
                ValueMapper<Pair<ParameterModel<P>, Destroyable>, R> factory) {
            super(value);
            // Both members of the pair must be non-null, since destroy dereferences both.
            Pair<ParameterModel<P>, Destroyable> pair = factory.apply(value);
            this.model = pair.first;
            this.destroyable = pair.second;
        }

        @Override
        public void destroy() {
            // The model is destroyed before its paired resource.
            model.destroy();
            destroyable.destroy();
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
