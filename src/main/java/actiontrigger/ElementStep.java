package actiontrigger;

import com.quatetix.mscope.common.execution.ExecutionStep;

import java.util.Iterator;

/**
 * The steps of applying an action to each element of a collection, in the order of the collection.
 * Each step ignores its input and applies the action to its element.
 *
 * @param <R> result type
 * @param <E> element type
 */
public class ElementStep<R, E> implements Iterable<ExecutionStep<Object, R>> {

	private final ElementAction<R, E> action;
	private final Iterable<E> elements;

	public ElementStep(ElementAction<R, E> action, Iterable<E> elements) {
		this.action = action;
		this.elements = elements;
	}

	@Override
	public Iterator<ExecutionStep<Object, R>> iterator() {
		final Iterator<E> iterator = elements.iterator();
		return new Iterator<ExecutionStep<Object, R>>() {
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public ExecutionStep<Object, R> next() {
				final E element = iterator.next();
				return new ExecutionStep<Object, R>() {
					@Override
					public R apply(Object input) throws Exception {
						return action.apply(element);
					}

					@Override
					public String toString() {
						return String.valueOf(element);
					}
				};
			}
		};
	}
}
