/*
 * Keeps waiting executables in a linked list guarded by its own monitor. Enqueue appends an entry
 * and wakes one waiting worker. Next blocks until work exists, then scans the list: it drops
 * obsolete entries, returns a high-priority entry at once, and otherwise removes the
 * highest-priority entry.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.Executable;
import com.quatetix.mscope.common.execution.ProcessExecutable;

import java.util.Iterator;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * An {@link ExecutionQueue} implementation which schedules
 * its operations in priority order.
 */
public class PriorityExecutionQueue implements ExecutionQueue {

	private static final Logger logger = Logger.getLogger(FifoQueue.class);

	private final LinkedList<ProcessExecutable> queue = new LinkedList<ProcessExecutable>();

	@Override
	public void enqueue(ProcessExecutable exec) {
		synchronized (this.queue) {
			queue.addLast(exec);
			queue.notify();
		}
	}

	@Override
	public void clear() {
		queue.clear();
	}

	@Override
	public Iterator<ProcessExecutable> iterator() {
		return queue.iterator();
	}

	@Override
	public ProcessExecutable next() throws InterruptedException {
		try {
			synchronized (this.queue) {
				ProcessExecutable exec = null;
				Iterator<ProcessExecutable> iter;
				Executable.Priority priority;
				// Loops because a wakeup may find the list empty, or holding only obsolete
				// entries, in which case exec stays null and the thread waits again.
				while (null == exec) {
					if (this.queue.isEmpty()) {
						this.queue.wait();
					}

					if (!this.queue.isEmpty()) {
						int count = 0;
						int index = -1;
						iter = this.queue.iterator();
						while (iter.hasNext()) {
							ProcessExecutable candidate = iter.next();
							priority = candidate.getPriority();

							// Obsolete entries are told to skip and are discarded during the scan,
							// so they never reach a worker.
							if (priority == Executable.Priority.OBSOLETE) {
								candidate.skip();
								iter.remove();
								continue;
							}

							if (priority == Executable.Priority.HIGH_PRIORITY) {
								iter.remove();
								return candidate;
							}

							// Strict greater-than keeps the first of equal-priority entries, so
							// ties go in arrival order. Count skips removed entries, so index is
							// the winner's position in the list as it stands after the scan.
							if (null == exec ||
									priority.compareTo(exec.getPriority()) > 0) {
								exec = candidate;
								index = count;
							}
							++count;
						}

						if (index >= 0) {
							this.queue.remove(index);
						}
					}
				}

				return exec;
			}
		} catch (IllegalMonitorStateException ignore) {
			if (logger.isDebugEnabled()) {
				logger.debug("IllegalMonitorStateException during take()");
			}
			// treated as no operation being available
			return null;
		}
	}
}
