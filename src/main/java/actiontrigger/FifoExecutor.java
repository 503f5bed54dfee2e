package actiontrigger;

/**
 * A FIFO executor follows the first-in, first-out rule when
 * processing the operations it receives.
 */
public class FifoExecutor extends WorkerExecutor {

	/**
	 * One worker, so operations run one at a time in arrival order.
	 */
	public FifoExecutor(String name) {
		this(1, name);
	}

	public FifoExecutor(String name, int priority) {
		this(1, name, priority);
	}

	/**
	 * With several workers, operations start in arrival order but may finish out of order.
	 */
	public FifoExecutor(int numWorkers, String name, int priority) {
		super(numWorkers, name, new FifoQueue(), priority);
	}

	public FifoExecutor(int numWorkers, String name) {
		super(numWorkers, name, new FifoQueue());
	}
}
