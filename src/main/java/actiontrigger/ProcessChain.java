/*
 * Feeds one input to each operation in turn and folds every sub-result into a running value with
 * the combiner. It stops once the predicate accepts that value or the operations run out. Failing
 * operations are logged and passed over, and subclasses see the final value through onComplete.
 */
package actiontrigger;

import java.security.AccessControlException;
import java.util.Iterator;

import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.Processor;
import com.quatetix.mscope.common.media.MediaStrings;

import org.apache.log4j.Logger;

/**
 * A utility class which runs a chain of operations on a value,
 * combining their results until the stop condition holds or the
 * chain is exhausted.
 */
public class ProcessChain<I, R, P extends Operation<I, R>>
		implements Processor<I, R> {

	private static final Logger logger = Logger.getLogger(ProcessChain.class);

	private Iterable<P> processes;
	private Predicate<R> stopCondition;
	private Combiner<R> combiner;
	private R initial;

	public ProcessChain(Iterable<P> processes,
	                    Combiner<R> combiner,
	                    Predicate<R> stopCondition,
	                    R initial) {
		this.processes = processes;
		this.combiner = combiner;
		this.stopCondition = stopCondition;
		this.initial = initial;
	}

	@Override
	public R process(I value) {
		R result = this.initial;

		try {
			Iterator<P> iterator = this.processes.iterator();
			// The condition is tested before the first operation, so an initial value that already
			// satisfies it runs nothing.
			while (!this.stopCondition.test(result) && iterator.hasNext()) {
				Operation<I, R> process = iterator.next();
				try {
					R subResult = process.apply(value);
					// A failed operation leaves the running result unchanged, and the loop moves
					// on to the next operation.
					result = this.combiner.combine(subResult, result);
				} catch (Exception e) {
					logger.warn("Process " + process + " failed during execution");

					if (logger.isDebugEnabled()) {
						if (!MediaStrings.isEmpty(e.getMessage())) {
							logger.debug("Process " + process + " failed during execution: " + e.getMessage());
						} else {
							logger.debug("Process " + process + " failed during execution", e);
						}
					}
				}
			}
		} catch (AccessControlException e) {
			// Only reached from the iterator or the stop condition, because the inner handler
			// already catches exceptions from operations; the chain ends here, and onComplete
			// still receives the value so far.
			logger.warn("Decoder action raised an AccessControlException", e);
		}

		this.onComplete(this.stopCondition, result);

		return result;
	}

	/**
	 * Hook called once per process call with the final value; it does nothing here.
	 */
	protected void onComplete(Predicate<R> condition, R result) {

	}
}
