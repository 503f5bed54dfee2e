/*
 * Creates a fixed number of named worker threads that all pull from one source, optionally at a
 * given thread priority, and starts or stops them together. The threads run in a dedicated thread
 * group whose handler logs any exception that escapes a worker.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WorkerGroup implements Destroyable {

	private final List<WorkerThread> workers;

	public WorkerGroup(int numWorkers, String name, ExecutableSource source) {
		ThreadGroup group = new WorkerThreadGroup("Execution Worker Group " + name);

		this.workers = new ArrayList<WorkerThread>(numWorkers);
		for (int i = 0; i < numWorkers; ++i) {
			// Names end with the index, so a group named io with two workers gives io#0 and io#1.
			WorkerThread worker = new WorkerThread(source, name + "#" + String.valueOf(i), group);
			this.workers.add(worker);
		}
	}


	public WorkerGroup(int numWorkers, String name, ExecutableSource source, int priority) {
		this(numWorkers, name, source);

		for (WorkerThread worker : this.workers) {
			worker.setPriority(priority);
		}
	}


	public void start() {
		for (WorkerThread worker : this.workers) {
			worker.start();
		}
	}

	public void stop() {
		for (WorkerThread worker : this.workers) {
			worker.stop();
		}
	}

	@Override
	public void destroy() {
		this.stop();
		// Stopping only signals the threads; once the list is cleared, this group can no longer
		// start or stop them.
		this.workers.clear();
	}

	private static class WorkerThreadGroup extends ThreadGroup {

		private static final Logger logger = Logger.getLogger(WorkerThreadGroup.class);

		public WorkerThreadGroup(String name) {
			super(name);
		}

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			logger.error("Thread " + t.getName() + " died", e);
		}
	}
}
