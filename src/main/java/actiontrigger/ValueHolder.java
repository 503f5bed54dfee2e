package actiontrigger;

/**
 * Implementation style to {@link ValueGetter} and {@link ValueSetter} for a single value
 *
 * @param <T> Type of object that this source holds
 */
public interface ValueHolder<T> extends ValueGetter<T>, ValueSetter<T> {

}
