package actiontrigger;

/**
 * The stored value of a single-valued property whose values are kept between a minimum and a maximum:
 * a value set outside the bounds is set to the nearest bound.
 *
 * @param <T> Value type of the property
 * @param <P> Property type of the model
 */
public class BoundedStoredValueParamId<T extends Comparable<? super T>, P extends Enum<P>>
        extends StoredValueModelParameterIdentifier<T, P> {

    private final T minimum;
    private final T maximum;

    public BoundedStoredValueParamId(PropertyRef<T, P> property, T initialValue, T minimum, T maximum) {
        super(property, initialValue);
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public void setValue(T value) {
        super.setValue(bound(value));
    }

    private T bound(T value) {
        if (value == null) {
            return null;
        }
        if (minimum != null && value.compareTo(minimum) < 0) {
            return minimum;
        }
        if (maximum != null && value.compareTo(maximum) > 0) {
            return maximum;
        }
        return value;
    }

    /**
     * A single-valued property with its default value and its bounds; each model that serves it gets its
     * own {@link BoundedStoredValueParamId}.
     *
     * @param <T> Value type of the property
     * @param <P> Property type of the model
     */
    public static class Builder<T extends Comparable<? super T>, P extends Enum<P>>
            implements TypedProperty.SameTypeProperty<T, P> {

        private final P key;
        private final T defaultValue;
        private final T minimum;
        private final T maximum;

        public Builder(P key, T defaultValue, T minimum, T maximum) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.minimum = minimum;
            this.maximum = maximum;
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
            return new BoundedStoredValueParamId<>(this, defaultValue, minimum, maximum);
        }

        @Override
        public ParamIdentifier<T, P> bind(T dest) {
            return new BoundedStoredValueParamId<>(this, dest, minimum, maximum);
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
