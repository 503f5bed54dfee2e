package actiontrigger;

/**
 * Supplier object for a value that cannot be changed
 *
 * @param <T> The type of value held
 */
public class ConstantValue<T> implements ValueSource2<T> {

    private final T value;

    public ConstantValue(T val) {
        value = val;
    }

    @Override
    public T get2() {
        return value;
    }

    /**
     * Observers are neither stored nor called, because the value never changes. Adding and
     * removing are no-ops.
     */
    @Override
    public void addObserver(PairObserver<ValueSource2<T>, T> observer) {
        //Does nothing, constant
    }

    @Override
    public void removeObserver(PairObserver<ValueSource2<T>, T> observer) {
        //Does nothing, constant
    }
}
