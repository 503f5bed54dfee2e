package actiontrigger;

/**
 * Specialization of {@link PropertyRef} that explicitly defines value type in the model.
 *
 * @param <T> Target value type that can be retrieved from the property
 * @param <TM> Stored value type in the model.
 * @param <P> Property type for the source and target models
 */
public interface TypedProperty<T, TM, P extends Enum<P>> extends PropertyRef<T, P> {
    /**
     * Returns the model-side type TM, while getValue returns T.
     */
    TM getModelValue();

    /**
     * For properties whose target and stored types are the same.
     */
    static interface SameTypeProperty<T, P extends Enum<P>> extends TypedProperty<T, T, P> {
        // Empty
    }

}
