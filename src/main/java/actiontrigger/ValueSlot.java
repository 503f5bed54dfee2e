package actiontrigger;

/**
 * A value slot holds state for a property, whose value may be set or cleared.
 *
 * @param <T> Type of the target value as assigned to the model
 * @param <TM> Type of the property value, in the model's type system
 * @param <P> Property type for the source and target models
 */
public interface ValueSlot<T, TM, P extends Enum<P>> extends ValueHandle<T, P> {
    /**
     * getValue and setValue use the model type TM, while the inherited getRawValue returns T.
     */
    TM getValue();

    void setValue(TM value);

    void clearValue();
}
