package actiontrigger;

/**
 * A combination of
 * <ul>
 *     <li>{@link DestroyableSink} - Capable of linking to another value</li>
 *     <li>{@link ValueSource2} - Has an inner value that may vary</li>
 * </ul>
 *
 * @param <T> The type of value that this linking value may accept
 */
public interface DestroyableSinkValueSource<T> extends SinkValueSource<T>, DestroyableSink<ValueSource2<T>> {
}
