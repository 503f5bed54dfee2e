package actiontrigger;

/**
 * Tests properties of a target model.
 *
 * @param <P> Property type for the target model
*/
public interface PropertyConditions<P extends Enum<P>> {

    /**
     * Sent with the container, as a pair, to PropertyContainer observers.
     */
    boolean matches(PropertyRef<?, P> p);

    boolean matchesAny(PropertyRef<?, P>... props);

}
