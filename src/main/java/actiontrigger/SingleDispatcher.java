/*
 * Submits one instruction at a time: submit passes FailureHandler.NOOP, and both entry points wrap
 * the ValueImageSource in a ResultCallbackAdapter before the subclass's submitCallback attaches
 * the handlers and enqueues the work.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ResultHandler;

/**
 * Dispatches one request with optional handlers
 *
 */
abstract class SingleDispatcher<T, S> {

    public void submit(T instruction, ValueImageSource<S> consumer) {
        submitWithHandler(instruction, consumer, FailureHandler.NOOP);
    }

    public void submitWithHandler(T instruction, ValueImageSource<S> consumer, FailureHandler failureHandler) {
        // The adapter passes only non-null results on to the consumer.
        ResultHandler<ImageResult<S>> callback = new ResultCallbackAdapter<>(consumer);
        submitCallback(instruction, callback, failureHandler);
    }

    protected abstract void submitCallback(T instruction, ResultHandler<ImageResult<S>> callback, FailureHandler failureHandler);
}
