/*
 * Base for wrappers that answer each read by asking the model from getDelegate, fetched again on
 * every call, so replacing the delegate takes effect at once. It keeps its own parameter set and
 * its own observer list, separate from the delegate's.
 */
package actiontrigger;

abstract class ModelDelegate<P extends Enum<P>>
		extends
		ObservableModel2<P> {

	private final PropertySet<P> parameterSet;

	/**
	 * Every read dereferences the result directly, so it must not return null.
	 */
	protected abstract PropertyContainer<P> getDelegate();

	protected ModelDelegate(PropertySet<P> parameterSet) {
		super();
		this.parameterSet = parameterSet;
	}

	public PropertySet<P> getParameterSet() {
		return this.parameterSet;
	}

	@Override
	public boolean isValid() {
		return getDelegate().isValid();
	}

	@Override
	public boolean contains(PropertyRef<?, P> ip) {
		return getDelegate().contains(ip);
	}

	@Override
	public <T> T getValue(PropertyRef<T, P> ip) {
		return getDelegate().getValue(ip);
	}

	@Override
	public int countOf(IterableParamId<?, P> kn) {
		return getDelegate().countOf(kn);
	}

	@Override
	public <T> boolean containsValue(IterableParamId<T, P> ct, T val) {
		return getDelegate().containsValue(ct, val);
	}

	@Override
	public <K extends Comparable<K>> boolean containsKey(MapParamId<K, ?, P> kn,
			K key) {
		return getDelegate().containsKey(kn, key);
	}

	@Override
	public <K extends Comparable<K>, V> V getMapValue(MapParamId<K, V, P> kn,
			K key) {
		return getDelegate().getMapValue(kn, key);
	}

	@Override
	public <K extends Comparable<K>> Iterable<K> keysOf(MapParamId<K, ?, P> kn) {
		return getDelegate().keysOf(kn);
	}

	@Override
	public String toString() {
		// Shows the delegate's own toString inside the wrapper's class name.
		return new StringBuilder()
				.append(this.getClass().getSimpleName())
				.append(" {")
				.append("getProxiedModel(): ").append(getDelegate())
				.append('}').toString();
	}
}
