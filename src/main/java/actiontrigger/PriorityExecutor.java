package actiontrigger;

/**
 * An executor which processes operations in priority order.
 */
public class PriorityExecutor extends WorkerExecutor {

	/**
	 * Workers take the highest-priority waiting executable instead of the oldest.
	 */
	public PriorityExecutor(int numWorkers, String name) {
		super(numWorkers, name, new PriorityExecutionQueue());
	}
}
