package actiontrigger;

/**
 * Provides access to a value that is produced by calling the "get" method.
 *
 * @param <T> The type of the value to supply
 */
public interface ValueSupplier<T> {

    /**
     * @return The value provided by this supplier
     */
    T get();
}
