package actiontrigger;

/**
 * Provides mutable access to a model's properties.
 * Instances of this type are supplied to a {@link PropertyChange} applied through
 * {@link PropertyModel#applyChange(PropertyChange)}.
 *
 * @param <P> Property type for this model
 */
public interface PropertyEditor<P extends Enum<P>> extends PropertyView<P> {
    /**
     * Set the value for the specified property to the given value.
     * @param prop Property whose value should be set
     * @param value New value to assign
     */
    <T, TM> void setProperty(TypedProperty<T, TM, P> prop, TM value);

    /**
     * Clear the value for the specified property.
     * @param prop Property whose value should be cleared
     */
    <T, TM> void clearProperty(TypedProperty<T, TM, P> prop);

    /**
     * Reset the properties of this editor.
     */
    void reset();

    /**
     * Return the value of the specified property.
     *
     * @param prop Property whose value should be retrieved
     * @return Value object for the specified property
     */
    <T, TM> TM getProperty(TypedProperty<T, TM, P> prop);

    /**
     * Set the value for the specified property to the given value.
     * @param prop Property whose value should be set
     * @param value New value to assign
     */
    <TM> void setKeyedProperty(IterableParamIdentifierBase<?, TM, P> prop, TM value);

    /**
     * Apply the given value to the specified property.
     * @param prop Property to update
     * @param value Value to apply
     */
    <T> void getKeyedProperty(IterableParamIdentifierBase<T, ?, P> prop, T value);

    /**
     * Set the value for the key in the map associated with the supplied property.
     * @param vm Property whose value should be set
     * @param key Key to set
     * @param value Value to assign for supplied key
     */
    <K extends Comparable<K>, V, VM> void setMapEntry(KeyedValueBinder<K, V, VM, P> vm, K key,
        VM value);

}
