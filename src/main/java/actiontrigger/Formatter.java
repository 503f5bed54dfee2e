package actiontrigger;

/**
 * A simple formatter interface).
 * 
 */
public interface Formatter<T> {

	/**
	 * Formats a string representation for a the given value.
	 * 
	 * @param value
	 *            The value representation.
	 * @return A string representation for a the given value.
	 */
	String format(T value);
	
}
