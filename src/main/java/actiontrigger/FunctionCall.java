package actiontrigger;

import com.quatetix.mscope.common.execution.CheckedFunction;

import java.util.concurrent.Callable;

/**
 * The call of a function on a given input, to be run later (e.g. on an executor).
 *
 * @param <I> type of the input
 * @param <R> type of the result
 */
public class FunctionCall<I, R> implements Callable<R> {

    private final CheckedFunction<I, R> function;
    private final I input;

    public FunctionCall(CheckedFunction<I, R> function, I input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public R call() throws Exception {
        return function.apply(input);
    }
}
