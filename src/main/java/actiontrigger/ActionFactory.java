/*
 * Turns a text into a runnable Action; NONE always yields Action.NONE.
 */
package actiontrigger;

public interface ActionFactory {
	public static final ActionFactory NONE = new ActionFactory() {

		public Action create(String value) {
			return Action.NONE;
		}
	};

	public abstract Action create(String text);
}
