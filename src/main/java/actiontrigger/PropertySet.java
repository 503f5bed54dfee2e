package actiontrigger;

/**
 * Groups properties of a particular type for a target model.
 *
 * @param <P> Property type for the target model
 * @see PropertyRef
 */
public interface PropertySet<P extends Enum<P>> extends Iterable<PropertyRef<?, P>> {
    /**
     * Indicate whether this property set is empty, i.e. contains no properties.
     */
    boolean isEmpty();
}
