package actiontrigger;

/**
 * Observable container whose properties are changed through {@link #applyChange(PropertyChange)}.
 *
 * @param <P> Property type for this model
 */
public interface PropertyModel<P extends Enum<P>> extends PropertyContainer<P> {
    /**
     * Apply the supplied change to this model's properties.
     * <br><b>Implementations should ensure that no reference to the editor passed to the change is retained or
     * exposed.</b>
     *
     * @param change Delta to apply
     */
    void applyChange(PropertyChange<P> change);

}
