package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * A first-in, first-out queue implementation.
 */
public class FifoQueue implements ExecutionQueue {

	private static final Logger logger = Logger.getLogger(FifoQueue.class);

	// the BlockingQueue will handle synchronization across threads,
	// so the class itself does not need to lock anything
	protected final BlockingQueue<ProcessExecutable> queue = new LinkedBlockingQueue<ProcessExecutable>();

	@Override
	public void enqueue(ProcessExecutable operation) {
		// add never blocks, since this LinkedBlockingQueue is unbounded.
		this.queue.add(operation);
	}

	@Override
	public void clear() {
		this.queue.clear();
	}

	@Override
	public Iterator<ProcessExecutable> iterator() {
		return this.queue.iterator();
	}


	@Override
	public ProcessExecutable next() throws InterruptedException {
		try {
			// Blocks until an executable arrives; interrupting the waiting thread throws
			// InterruptedException to the caller.
			return this.queue.take();
		}
		catch (IllegalMonitorStateException ignore) {
			// WorkerThread ignores a null, so the worker simply waits again.
			if (logger.isDebugEnabled()) {
				logger.debug("IllegalMonitorStateException during take()");
			}
			// treated as no operation being available
			return null;
		}
	}
}
