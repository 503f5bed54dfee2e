package actiontrigger;

/**
 * Base of the editors that change a model through its value slots: the read access goes straight to
 * the model's values.
 *
 * @param <P> Property type of the model
 */
public abstract class ParamValueAdapter<P extends Enum<P>> implements PropertyEditor<P> {

    private final TypedModelAccessor<P> accessor;

    protected ParamValueAdapter(TypedModelAccessor<P> accessor) {
        this.accessor = accessor;
    }

    @Override
    public boolean contains(PropertyRef<?, P> prop) {
        return accessor.getHandle(prop).isSet();
    }

    @Override
    public <T> T getValue(PropertyRef<T, P> prop) {
        return accessor.getHandle(prop).getRawValue();
    }

    @Override
    public int countOf(IterableParamId<?, P> key) {
        return accessor.getCollection(key).size();
    }

    @Override
    public <T> boolean containsValue(IterableParamId<T, P> type, T value) {
        return accessor.getCollection(type).contains(value);
    }

    @Override
    public <K extends Comparable<K>> boolean containsKey(MapParamId<K, ?, P> key, K mapKey) {
        return accessor.getMapValues(key).containsKey(mapKey);
    }

    @Override
    public <K extends Comparable<K>, V> V getMapValue(MapParamId<K, V, P> key, K mapKey) {
        return accessor.getMapValues(key).getValue(mapKey);
    }

    @Override
    public <K extends Comparable<K>> Iterable<K> keysOf(MapParamId<K, ?, P> key) {
        return accessor.getMapValues(key).keys();
    }
}
