package actiontrigger;

/**
 * Linked to another {@link ValueSource2} via the {@link ValueSink} interface
 *
 *
 */
public interface SinkValueSource<T> extends ValueSource2<T>, ValueSink<ValueSource2<T>> {
}
