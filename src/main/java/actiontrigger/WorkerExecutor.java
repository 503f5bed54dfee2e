/*
 * Connects an execution queue to a group of worker threads started in the constructor. Enqueue
 * places work on the queue, and destroy stops the workers, then fails and destroys each executable
 * still queued before clearing the queue.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * An executor which delegates work to a group of worker threads.
 */
public abstract class WorkerExecutor extends AbstractExecutor {

	private final WorkerGroup workers;
	private final ExecutionQueue queue;

	public WorkerExecutor(int numWorkers, String name, ExecutionQueue queue) {
		this.queue = queue;
		this.workers = new WorkerGroup(numWorkers, name, queue);
		this.workers.start();
	}

	public WorkerExecutor(int numWorkers, String name, ExecutionQueue queue, int priority) {
		this.queue = queue;
		this.workers = new WorkerGroup(numWorkers, name, queue, priority);
		this.workers.start();
	}

	@Override
	public void enqueue(ProcessExecutable operation) {
		try {
			if (this.queue != null) {
				this.queue.enqueue(operation);
			}
		} catch (Exception e) {
			// If the queue rejects the operation, the failure is reported to the operation and not
			// to the caller.
			operation.failExecution(e);
		}
	}

	@Override
	public void destroy() {
		this.workers.destroy();

		if (this.queue != null) {
			Exception error = new Exception("Executor is being destroyed before execution could take place.");
			for (ProcessExecutable proc : this.queue) {
				proc.failExecution(error);
				proc.destroy();
			}

			this.queue.clear();
		}
	}
}
