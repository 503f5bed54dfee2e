package actiontrigger;

/**
 * Looks up per-parameter handles for a model's parameter set, plus collection and map views of
 * them.
 */
public interface ModelAccessor<P extends Enum<P>> {

	PropertySet<P> getParameterSet();

	<T> ValueHandle<T, P> getHandle(PropertyRef<T, P> parameter);

	<T> CollectionValued<T, P> getCollection(
			IterableParamId<T, P> parameter);

	<K extends Comparable<K>, V> MapValues<K, V, P> getMapValues(
			MapParamId<K, V, P> parameter);

}
