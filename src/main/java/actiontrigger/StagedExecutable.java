/*
 * Runs a fan-out job: a producer turns one input into any number of intermediate values, and each
 * non-null value is queued as its own consumer executable. The job ends once every queued stage
 * has delivered a result or been skipped. A shared lock guards the completed and skipped counters,
 * and canExecute compares them with the count returned by the producing pass.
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
import com.quatetix.mscope.common.execution.ResultProducer;

public class StagedExecutable<I, IR, R> extends AbstractProcessExecutable<R> {

	private final Object lock = new Object();

	private final ResultProducer<I, IR> producer;
	private final Operation<IR, R> consumer;
	private final I input;
	private final ExecutableSink queue;
	private final PriorityPolicy<I, IR> priorityPolicy;

	/**
	 * Stays null until the producing pass returns, so stages that finish before then cannot end
	 * the job early.
	 */
	private volatile Integer expectedCount = null;
	private volatile int completedCount = 0;
	private volatile int skippedCount = 0;

	public StagedExecutable(I input,
	                        ResultProducer<I, IR> producer,
	                        Operation<IR, R> consumer,
	                        PriorityPolicy<I, IR> priorityPolicy,
	                        ExecutableSink queue) {
		this.queue = queue;
		this.input = input;
		this.producer = producer;
		this.consumer = consumer;
		this.priorityPolicy = priorityPolicy;
	}

	@Override
	public final void doExecute() throws Exception {
		// Stages are queued while the producer is still running, so some may complete on other
		// workers before expectedCount is set; the check that follows covers that case.
		this.expectedCount = new CountingStage<I, IR>(this.producer,
			new StageStarter()).execute(this.input);

		this.canExecute();
	}

	@Override
	public Executable.Priority getPriority() {
		return this.priorityPolicy.priorityOf(this.input);
	}

	private void submitStage(IR input) {
		ProcessExecutable exec =
			new OperationExecutable<IR, R>(this.consumer, input) {
				@Override
				public Executable.Priority getPriority() {
					return priorityPolicy.resultPriorityOf(input);
				}
			};
		exec.addResultHandler(new StageResultListener());
		exec.addFailureHandler(new FailureRelay());
		exec.addStateListener(new StageStateListener());

		queue.enqueue(exec);
	}

	// sets the final state once every produced stage has completed
	private void canExecute() {
		synchronized (this.lock) {
			// Example: three stages, one skipped and two with results, give completedCount 3,
			// matching expectedCount 3, so the state is FINISHED. If all three were skipped, the
			// counters are equal and the state is SKIPPED. With no values produced, 0 matches at
			// once and the state is SKIPPED.
			if (this.expectedCount != null && this.completedCount == this.expectedCount) {
				this.setState(this.completedCount != this.skippedCount ? ProcessExecutable.State.FINISHED : ProcessExecutable.State.SKIPPED);
			}
		}
	}

	private class StageStateListener implements ProcessStateListener {

		@Override
		public void onStateChanged(ProcessExecutable executable, ProcessExecutable.State state) {
			switch (state) {
				case SKIPPED:
					synchronized (lock) {
						++completedCount;
						++skippedCount;
						canExecute();
					}
					break;
				// Any stage that enters result handling marks the whole job as handling results.
				case HANDLING_RESULT:
					setState(ProcessExecutable.State.HANDLING_RESULT);
					break;
				default:
					break;
			}
		}
	}

	private class StageResultListener implements ResultHandler<R> {

		@Override
		public void handleResult(R value) {
			synchronized (lock) {
				++completedCount;
				notifyResult(value);
				canExecute();
			}
		}
	}

	private class FailureRelay implements FailureHandler {

		@Override
		public void handleFailure(ProcessExecutable executable, Exception error) {
			handleError(executable.getState(), error);
		}
	}

	private class StageStarter implements ResultHandler<IR> {

		@Override
		public void handleResult(IR value) {
			submitStage(value);
		}
	}
}
