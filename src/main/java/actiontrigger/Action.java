/*
 * A unit of work that may throw; NONE does nothing.
 */
package actiontrigger;

public interface Action {
	public static final Action NONE = new Action() {

		public void run() {
		}

	};

	public abstract void run() throws Exception;
}
