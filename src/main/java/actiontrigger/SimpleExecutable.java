/*
 * Runs a two-stage job. The first stage is applied to the input on the current worker, and its
 * interim value is wrapped as a separate executable that is pushed back onto the sink. Listeners
 * on that follow-up executable relay its result, failure and some of its state changes back onto
 * this one. Each stage takes its priority from the policy, using the input or the interim value.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.AbstractProcessExecutable;
import com.quatetix.mscope.common.execution.Executable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.OperationExecutable;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ProcessStateListener;
import com.quatetix.mscope.common.execution.ResultHandler;

public class SimpleExecutable<I, IR, R> extends AbstractProcessExecutable<R> {

	private final Operation<I, IR> firstStage;
	private final Operation<IR, R> secondStage;
	private final I input;
	private final ExecutableSink queue;
	private final PriorityPolicy<I, IR> priorityPolicy;

	public SimpleExecutable(I input, Operation<I, IR> firstStage, Operation<IR, R> secondStage, ExecutableSink queue) {
		this(input, firstStage, secondStage, queue, PriorityPolicy.DEFAULT);
	}

	public SimpleExecutable(I input, Operation<I, IR> firstStage, Operation<IR, R> secondStage, ExecutableSink queue, PriorityPolicy<I, IR> priorityPolicy) {
		this.input = input;
		this.firstStage = firstStage;
		this.secondStage = secondStage;
		this.queue = queue;
		this.priorityPolicy = priorityPolicy;
	}

	@Override
	public final void doExecute() throws Exception {
		final IR interim = this.firstStage.apply(this.input);
		
		// The follow-up takes its priority from the interim value. Destroying it destroys this
		// outer executable first, and the finally runs the inner destroy even if that throws.
		ProcessExecutable executable = new OperationExecutable<IR, R>(this.secondStage, interim) {
			@Override
			public void destroy() {
				try {
					SimpleExecutable.this.destroy();
				}
				finally {
					super.destroy();
				}
			}

			@Override
			public Executable.Priority getPriority() {
				return priorityPolicy.resultPriorityOf(interim);
			}
		};
		executable.addResultHandler(new ResultListener());
		executable.addFailureHandler(new FailureRelay());
		executable.addStateListener(new StateListener());

		// doExecute returns as soon as the second stage is queued; its result reaches this
		// executable later through ResultListener, which sets FINISHED.
		this.queue.enqueue(executable);
	}

	@Override
	public Executable.Priority getPriority() {
		return this.priorityPolicy.priorityOf(this.input);
	}

	private void finish(R result) {
		notifyResult(result);
		setState(ProcessExecutable.State.FINISHED);
	}

	private class StateListener implements ProcessStateListener {
		@Override
		public void onStateChanged(ProcessExecutable executable, ProcessExecutable.State state) {
			// Only result handling, skipping and cancellation of the second stage are mirrored
			// here; other states are ignored.
			switch (state) {
				case HANDLING_RESULT:
				case SKIPPED:
				case CANCELLED:
					setState(state);
					break;
				default:
					break;
			}
		}
	}

	private class FailureRelay implements FailureHandler {
		@Override
		public void handleFailure(ProcessExecutable executable, Exception exception) {
			handleError(executable.getState(), exception);
		}
	}

	private class ResultListener implements ResultHandler<R> {
		@Override
		public void handleResult(R value) {
			finish(value);
		}
	}
}
