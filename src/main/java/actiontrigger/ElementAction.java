package actiontrigger;

/**
 * An action applied to one element of a collection, producing a result.
 *
 * @param <R> result type
 * @param <E> element type
 */
public interface ElementAction<R, E> {

	R apply(E element) throws Exception;
}
