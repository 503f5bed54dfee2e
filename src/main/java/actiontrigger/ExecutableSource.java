package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * Interface used by the {@link WorkerThread} to get {@link ProcessExecutable} operations
 * to perform.
 */
public interface ExecutableSource {

	/**
	 * Blocks until an executable is available; may return null, which WorkerThread skips.
	 */
	public ProcessExecutable next() throws InterruptedException;
}
