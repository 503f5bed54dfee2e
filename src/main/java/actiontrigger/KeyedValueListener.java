/*
 * Mutable collection of key-value pairs that also offers map-style value access, with a put taking
 * the model-side value type.
 */
package actiontrigger;

public interface KeyedValueListener<K extends Comparable<K>, V, VM, P extends Enum<P>>
    extends MutableCollection<KeyValuePair2<K,V>, KeyValuePair2<K,VM>, P>, MapValues<K, V, P>
{
    public void put(K key, VM value);
}
