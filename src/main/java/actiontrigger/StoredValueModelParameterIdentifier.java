package actiontrigger;

/**
 * The stored value of a single-valued property in a model: the default of the property until a value is
 * set, and again once it is cleared.
 *
 * @param <T> Value type of the property
 * @param <P> Property type of the model
 */
public class StoredValueModelParameterIdentifier<T, P extends Enum<P>>
        implements ValueSlot<T, T, P>, ParamIdentifier<T, P> {

    private final PropertyRef<T, P> property;
    private final T initialValue;
    private volatile boolean set;
    private volatile T value;

    public StoredValueModelParameterIdentifier(PropertyRef<T, P> property, T initialValue) {
        this.property = property;
        this.initialValue = initialValue;
        this.value = initialValue;
    }

    @Override
    public PropertyRef<T, P> getProperty() {
        return property;
    }

    @Override
    public boolean isSet() {
        return set;
    }

    @Override
    public T getRawValue() {
        return value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
        this.set = true;
    }

    @Override
    public void clearValue() {
        this.value = initialValue;
        this.set = false;
    }

    @Override
    public void destroy() {
        clearValue();
    }

    @Override
    public String toString() {
        return property.getKey() + "=" + value;
    }

    /**
     * A single-valued property with its default value; each model that serves it gets its own
     * {@link StoredValueModelParameterIdentifier}.
     *
     * @param <T> Value type of the property
     * @param <P> Property type of the model
     */
    public static class StoredValueModelParameterIdentifierBuilder<T, P extends Enum<P>>
            implements TypedProperty.SameTypeProperty<T, P> {

        private final P key;
        private final T defaultValue;

        public StoredValueModelParameterIdentifierBuilder(P key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public P getKey() {
            return key;
        }

        @Override
        public T getValue() {
            return defaultValue;
        }

        @Override
        public T getModelValue() {
            return defaultValue;
        }

        @Override
        public ParamIdentifier<T, P> getBinding() {
            return new StoredValueModelParameterIdentifier<>(this, defaultValue);
        }

        @Override
        public ParamIdentifier<T, P> bind(T dest) {
            return new StoredValueModelParameterIdentifier<>(this, dest);
        }

        @Override
        public int compareTo(PropertyRef<?, P> other) {
            return key.compareTo(other.getKey());
        }

        @Override
        public String toString() {
            return key.toString();
        }
    }
}
