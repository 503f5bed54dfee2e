package actiontrigger;

import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.Task;

/**
 * A "session" of work on an executor, which can submit operations
 * and be shut down.
 */
public interface ExecutorSession extends ExecutableSink {

	/**
	 * Session whose shutdown does nothing and which discards every executable or operation given
	 * to it.
	 */
	public static final ExecutorSession NO_OP = new ExecutorSession() {

		@Override
		public void shutdown() {

		}

		@Override
		public void enqueue(ProcessExecutable operation) {

		}

		@Override
		public <R> void submit(Task<R> operation) {

		}

		@Override
		public <I, R> void submit(Operation<I, R> operation, I input) {

		}

		@Override
		public void submit(Runnable operation) {

		}
	};

	/**
	 * Ends the session; a ThreadedExecutor session drops its slot and ignores later enqueues.
	 */
	public void shutdown();
}
