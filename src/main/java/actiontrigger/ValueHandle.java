package actiontrigger;

/**
 * Describes the value state for a property.
 *
 * @param <T> Type of the value holder (in the model's type system)
 * @param <P> Property type for the model
 */
public interface ValueHandle<T, P extends Enum<P>> {
    /**
     * Read-only view; ValueSlot adds setting and clearing on top of it.
     */
    PropertyRef<T, P> getProperty();

    boolean isSet();

    T getRawValue();
}
