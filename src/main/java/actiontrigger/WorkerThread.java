/*
 * Wraps one thread that loops, taking process executables from a source and running them until its
 * stop flag is set. Obsolete work is skipped rather than executed. Exceptions and out-of-memory
 * errors from a job are logged so the loop keeps going. Stopping sets a volatile flag and
 * interrupts the thread to wake it from a blocking take.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.Executable;
import com.quatetix.mscope.common.execution.ProcessExecutable;

import org.apache.log4j.Logger;

/**
 * A worker thread, used by the execution queue to perform its operations.
 */
public class WorkerThread {

	private static final Logger logger = Logger.getLogger(WorkerThread.class);

	private final StopFlag stopFlag = new StopFlag();
	private final Thread thread;

	public WorkerThread(final ExecutableSource source, final String name, ThreadGroup group) {
		this.thread = this.createThread(source, name, group, this.stopFlag);
	}

	public void start() {
		this.thread.start();
	}

	public void setPriority(int priority) {
		this.thread.setPriority(priority);
	}

	public void stop() {
		this.stopFlag.stop();
	}

	private Thread createThread(ExecutableSource source, String name, ThreadGroup group, StopFlag stopFlag) {
		final String threadName = "Execution Queue Worker " + name;
		Thread thread = new Thread(group, new Runnable() {

			@Override
			public void run() {
				while (!stopFlag.isStopped()) {
					ProcessExecutable proc = null;
					try {
						// An interrupt while waiting leaves proc null, so the loop rechecks the
						// stop flag before waiting again.
						proc = source.next();
					} catch (InterruptedException e) {
						if (logger.isDebugEnabled()) {
							logger.debug("Queue worker '" + threadName + "' received interrupt (stopping? " + stopFlag.isStopped() + ")");
						}
					}

					// Checked again after the take, so work obtained after a stop request is not
					// run.
					if (proc != null && !stopFlag.isStopped()) {
						try {
							if (proc.getPriority() != Executable.Priority.OBSOLETE) {
								proc.execute();
							} else {
								proc.skip();
							}
						} catch (Exception e) {
							logger.warn("Error while executing " + proc, e);
						} catch (OutOfMemoryError e) {
							logger.warn("Error while executing " + proc, e);
						}
					}
				}

				if (logger.isDebugEnabled()) {
					logger.debug("Queue worker '" + threadName + "' finished");
				}
			}
		}, threadName);
		// The flag needs the thread reference so that stop can interrupt it.
		stopFlag.setThread(thread);
		return thread;
	}

	private static class StopFlag {

		private volatile boolean stopped = false;
		private Thread thread;

		public void stop() {
			this.stopped = true;
			if (this.thread != null) {
				this.thread.interrupt();
			}
		}

		public boolean isStopped() {
			return this.stopped;
		}

		public void setThread(Thread thread) {
			this.thread = thread;
		}
	}
}
