package actiontrigger;

/**
 * Provides immutable access to a model's properties.
 *
 * @param <P> Property type for the target model
 * @see PropertyModel
 */
public interface PropertyQuery<P extends Enum<P>> {
    /**
     * Indicate whether this model contains the supplied property.
     * @param prop Property to check
     * @return <code>true</code> if this model contains the property, <code>false</code> otherwise
     */
    boolean contains(PropertyRef<?, P> prop);

    /**
     * Return the value of the specified property.
     * @param prop Property whose value should be retrieved
     * @return Value of the specified property
     */
    <T> T getValue(PropertyRef<T, P> prop);

    /**
     *  Return the number of properties of the specified type defined for this model.
     * @param key Property type to count
     * @return number of properties of the specified type defined for this model
     */
    int countOf(IterableParamId<?, P> key);

    /**
     * Indicate whether a property value of the given type is set to the given value.
     *
     * @param type Type of the property to check
     * @param value Value to check for
     * @return <code>true</code> if this model has the specified property set to the given value
     */
    <T> boolean containsValue(IterableParamId<T, P> type, T value);

    /**
     * Indicate whether the map associated with the supplied param type contains the given key.
     * @param key param ID of the map to check
     * @param mapKey Key to look for
     * @return <code>true</code> if the map contains the given key
     */
    <K extends Comparable<K>> boolean containsKey(MapParamId<K, ?, P> key, K mapKey);

    /**
     * Return the value for the key in the map associated with the supplied property.
     * @param key param ID of the map
     * @param mapKey Key whose value should be returned
     * @return the value for the given key
     */
    <K extends Comparable<K>, V> V getMapValue(MapParamId<K, V, P> key, K mapKey);

    /**
     * Return an iterable containing all keys in the specified map param ID, if any.
     * @param key param ID of the map to check
     * @return all keys in the map associated with the given param ID
     */
    <K extends Comparable<K>> Iterable<K> keysOf(MapParamId<K, ?, P> key);

}
