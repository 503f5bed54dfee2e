package actiontrigger;

/**
 *
 * @param <T> The type of source that the store may source and accept
 */
public interface SettableHolder<T> extends ValueSource2<T>, ValueHolder<T> {

}
