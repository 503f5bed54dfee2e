package actiontrigger;

/**
 * Implementations are responsible for creating execution sessions.
 */
public interface SessionFactory {

	/**
	 * Each call returns a new session. In ThreadedExecutor, each session gets its own queue slot.
	 */
	public ExecutorSession createSession();
}
