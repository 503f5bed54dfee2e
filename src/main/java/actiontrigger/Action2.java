package actiontrigger;

/**
 * An action created by an {@link ActionFactory} or a {@link TypedActionFactory}.
 */
public interface Action2 extends Action {

	public static final Action2 NONE = new Action2() {

		public void run() {
		}
	};
}
