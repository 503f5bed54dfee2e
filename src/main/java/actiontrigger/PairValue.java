/*
 * Observable value that forwards to a replaceable ValueSource2 target, starting from a FixedSource
 * that holds the default value. Its own observers see this PairValue as the source and receive the
 * current value from get2. set(null) reverts to the fixed default source.
 */
package actiontrigger;

public class PairValue<T> extends PairHolder<ValueSource2<T>, ValueSource2<T>, PairObserver<ValueSource2<T>, T>, T>
        implements PairObserver<ValueSource2<T>, T>, DestroyableSinkValueSource<T>, ValueProxy<T> {

    private final T defaultValue;

    public PairValue(T defaultTarget) {
        super(new FixedSource<>(defaultTarget));
        defaultValue = defaultTarget;
    }

    @Override
    public void destroy() {
        try {
            // getValue detaches from the current target and reverts to the default, notifying
            // observers before they are destroyed.
            getValue();
        } finally {
            super.destroy();
        }
    }

    @Override
    public T get2() {
        ValueSource2<T> target = getTarget();
        // The target is null only after destroy; then the default value is returned instead.
        return target != null ? target.get2() : defaultValue;
    }

    @Override
    public void addObserver(PairObserver<ValueSource2<T>, T> observer) {
        super.addObserver(observer);
    }

    @Override
    public void removeObserver(PairObserver<ValueSource2<T>, T> observer) {
        super.removeObserver(observer);
    }

    @Override
    public ValueSource2<T> getCurrent() {
        return this;
    }

    @Override
    protected PairObserver<ValueSource2<T>, T> getObserver() {
        return this;
    }

    @Override
    protected void notifyObservers() {
        // Sends the target's current value instead of the default value that PairHolder would
        // send.
        notifyObservers(get2());
    }

    @Override
    protected T getDefaultValue() {
        return defaultValue;
    }

    static class FixedSource<T> implements ValueSource2<T> {

        private final T value;

        FixedSource(T value) {
            this.value = value;
        }

        @Override
        public void addObserver(PairObserver<ValueSource2<T>, T> observer) {
        }

        @Override
        public void removeObserver(PairObserver<ValueSource2<T>, T> observer) {
        }

        @Override
        public T get2() {
            return value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj == null || !(obj instanceof ValueGetter)) {
                return false;
            }

            ValueGetter<T> other = (ValueGetter<T>) obj;

            // Equal to any ValueGetter whose current get2 equals the held value, with null
            // matching null; for example FixedSource("a") equals a SettableValue currently
            // returning "a".
            return value != null ? value.equals(other.get2()) : other.get2() == null;
        }

        @Override
        public int hashCode() {
            return value != null ? value.hashCode() : 0;
        }
    }
}
