/*
 * Gives each session its own slot in a shared ring, so workers serve sessions in turn. A session
 * writes work into its slot, and worker threads started at construction take filled slots from the
 * ring. Destroying a session detaches its slot; destroying the executor stops the workers and
 * empties the ring.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * An executor which can be used to process work on a parallel worker group.
 */
public class ThreadedExecutor implements SessionFactory, Destroyable {

	private final SlotQueue queue = new SlotQueue();
	private final WorkerGroup workers;

	public ThreadedExecutor(String name) {
		this(1, name);
	}

	public ThreadedExecutor(int numWorkers, String name) {
		this.workers = new WorkerGroup(numWorkers, name, this.queue);
		this.workers.start();
	}

	@Override
	public void destroy() {
		this.workers.destroy();
		this.queue.clear();
	}

	@Override
	public ExecutorSession createSession() {
		return new Session();
	}

	private class Session extends AbstractExecutor implements ExecutorSession {

		private WaitQueue.Node<ProcessExecutable> ticket;

		private Session() {
			this.ticket = queue.offer();
		}

		@Override
		public void enqueue(ProcessExecutable operation) {
			// Reads the field once, so a concurrent shutdown cannot cause a null dereference;
			// after shutdown, work is dropped. A slot holds one value, so a second fill before a
			// take replaces the first.
			WaitQueue.Node<ProcessExecutable> ticket = this.ticket;
			if (ticket != null) {
				ticket.fill(operation);
			}
		}

		@Override
		public void destroy() {
			queue.remove(this.ticket);
			this.ticket = null;
		}

		@Override
		public void shutdown() {
			this.destroy();
		}
	}

	private class SlotQueue extends WaitQueue<ProcessExecutable> implements ExecutableSource {

		@Override
		public ProcessExecutable next() throws InterruptedException {
			return this.take();
		}
	}
}
