/*
 * Runs a result producer on one input, passes each non-null value it emits to a listener, and
 * returns how many values were passed on.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.ResultHandler;
import com.quatetix.mscope.common.execution.ResultProducer;

/**
 * A value producing operation which will track how
 * many values were produced.
 */
class CountingStage<I, R> implements Operation, ResultHandler<R> {

	private final ResultProducer<I, R> stage;
	private final ResultHandler<R> listener;
	/**
	 * Null values are dropped and not counted, so a producer that emits A, null, B gives a count
	 * of 2.
	 */
	private volatile int count = 0;

	CountingStage(ResultProducer<I, R> stage, ResultHandler<R> listener) {
		this.stage = stage;
		this.listener = listener;
	}

	public Integer execute(I o) throws Exception {
		this.stage.produce(o, this);
		return this.count;
	}

	@Override
	public void handleResult(R value) {
		if (value != null) {
			this.listener.handleResult(value);
			++this.count;
		}
	}

	@Override
	public Object apply(Object o) throws Exception {
		// Unchecked cast, because the raw Operation interface hands over a plain Object that is
		// assumed to be of type I.
		return this.execute((I) o);
	}
}
