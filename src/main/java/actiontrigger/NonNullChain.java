package actiontrigger;

import com.quatetix.mscope.common.execution.Operation;

import org.apache.log4j.Logger;

/**
 * A {@link ProcessChain} implementation which will loop through a series of
 * operations until one returns a non-null value.
 */
public class NonNullChain<I, R, E extends Operation<I, R>> extends ProcessChain<I, R, E> {

	private static final Logger logger = Logger.getLogger(NonNullChain.class);

	public NonNullChain(Iterable<E> processes, R initial) {
		// Each non-null result replaces the running one and ends the chain. If initial is
		// non-null, no operation runs at all.
		super(processes, new Combiner<R>() {
			@Override
			public R combine(R subresult, R value) {
				return subresult;
			}
		}, new Predicate<R>() {
			@Override
			public boolean test(R input) {
				return input != null;
			}
		}, initial);
	}

	@Override
	protected void onComplete(Predicate<R> condition, R result) {
		// Logs only when every operation failed or returned null.
		if (!condition.test(result)) {
			logger.info("No decoder could complete action, result is " + result);
		}
	}
}
