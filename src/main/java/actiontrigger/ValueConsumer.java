package actiontrigger;

/**
 * Takes values handed to it.
 *
 * @param <T> type of the values
 */
public interface ValueConsumer<T> {

    void accept(T value);
}
