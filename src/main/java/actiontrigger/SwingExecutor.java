package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;

import javax.swing.SwingUtilities;

/**
 * An executor that runs each operation on the Swing event thread.
 */
public class SwingExecutor extends AbstractExecutor {

	@Override
	public void enqueue(final ProcessExecutable operation) {
		SwingUtilities.invokeLater(operation);
	}

	@Override
	public void destroy() {
	}
}
