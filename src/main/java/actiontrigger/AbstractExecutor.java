/*
 * Turns each of the three submit forms into a single enqueue call that subclasses supply, wrapping
 * the work in a process executable first.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.OperationExecutable;
import com.quatetix.mscope.common.execution.RunnableExecutable;
import com.quatetix.mscope.common.execution.Task;

public abstract class AbstractExecutor implements Executor {

	/**
	 * Shared placeholder input passed along with tasks, which take no input of their own.
	 */
	private static final Object NO_INPUT = new Object();

	@Override
	public <R> void submit(Task<R> operation) {
		this.enqueue(new OperationExecutable<Object, R>(operation, NO_INPUT));
	}

	@Override
	public <I, R> void submit(Operation<I, R> operation, I input) {
		this.enqueue(new OperationExecutable<I, R>(operation, input));
	}

	@Override
	public void submit(Runnable operation) {
		this.enqueue(new RunnableExecutable(operation));
	}
}
