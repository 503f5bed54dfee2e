package actiontrigger;

/**
 * Defines a simple-to-implement error handler interface.
 * 
 */
public interface ErrorHandler {
	/**
	 * Handles the exception with the specified message.
	 * 
	 * @param originator
	 *            The originator of the error
	 * @param message
	 *            A descriptive message
	 * @param cause
	 *            The cause of the error
	 */
	public void handleError(final String originator, final String message,
			final Exception cause);
}
