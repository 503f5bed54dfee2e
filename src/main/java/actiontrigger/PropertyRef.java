package actiontrigger;

/**
 * Identifies a property of a model.
 *
 * @param <T> Property type
 * @param <P> Property type for this type tag and target model
 */
public interface PropertyRef<T, P extends Enum<P>> extends Comparable<PropertyRef<?, P>> {
    /**
     * Return the key for this property relative to a particular model.
     * @return key describing this property's type
     */
    P getKey();

    /**
     * Return the value associated with this property.
     * @return the value for this property
     */
    T getValue();

    /**
     * Return the binding target for this parameter, if any.
     * @return binding target
     */
    ParamIdentifier<T, P> getBinding();

    /**
     * Construct a binding relationship using the supplied value.
     *
     * @param dest Binding target to assign
     * @return the new parameter, including its assigned binding
     */
    ParamIdentifier<T, P> bind(T dest);
}
