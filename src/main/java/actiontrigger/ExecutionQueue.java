package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * A queue for execution operations, which can be accessed
 * by a {@link WorkerGroup} instance.
 */
public interface ExecutionQueue extends ExecutableSource, Iterable<ProcessExecutable> {

	public void enqueue(ProcessExecutable operation);

	/**
	 * Drops all pending executables without running or failing them.
	 */
	public void clear();
}
