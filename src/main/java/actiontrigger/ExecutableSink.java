/*
 * Declares how work reaches an executor: a direct enqueue of a prepared process executable, plus
 * submit forms for tasks, operations with an input, and runnables.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.Task;

public interface ExecutableSink {

	/**
	 * Sink that discards work, because every call returns without queuing or running anything.
	 */
	public static final ExecutableSink NONE = new ExecutableSink() {

		@Override
		public void enqueue(ProcessExecutable operation) {
			// does nothing...
		}

		@Override
		public <R> void submit(Task<R> operation) {
			// does nothing...
		}

		@Override
		public <I, R> void submit(Operation<I, R> operation, I input) {
			// does nothing...
		}

		@Override
		public void submit(Runnable operation) {
			// does nothing...
		}
	};

	public void enqueue(ProcessExecutable operation);

	public <R> void submit(Task<R> operation);

	public <I, R> void submit(Operation<I, R> operation, I input);

	public void submit(Runnable operation);
}
