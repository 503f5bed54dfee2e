package actiontrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects items.
 *
 * @param <T> item type
 */
public abstract class Filter<T> {

	/**
	 * @return true when the item is selected
	 */
	public abstract boolean accept(T item);

	/**
	 * @return the selected items, in their order
	 */
	public List<T> filter(Iterable<? extends T> items) {
		List<T> result = new ArrayList<T>();
		for (T item : items) {
			if (accept(item)) {
				result.add(item);
			}
		}
		return result;
	}
}
