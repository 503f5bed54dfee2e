/*
 * Fans a collection of instructions out one by one: each element goes to the subclass's
 * dispatchOne together with one shared sink, which attaches handlers to whatever executable the
 * subclass creates.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ResultHandler;

/**
 * Dispatches multiple requests at once
 *
 */
abstract class BatchDispatcher<T, S> {

    /**
     * A single CallbackSink serves every element, so all executables report to the same callback;
     * a null or NOOP failure handler is simply not attached.
     */
    public void dispatchAll(Iterable<T> sourceData, ResultHandler<ImageResult<S>> callback, FailureHandler failureHandler) {
        CallbackSink<T, S> sink = new CallbackSink<>(callback, failureHandler);
        dispatchEach(sourceData, sink);
    }

    public void dispatchEach(Iterable<T> sourceData, ExecutableSink2<T, S> sink) {
        for (T t : sourceData) {
            dispatchOne(t, sink);
        }
    }

    protected abstract void dispatchOne(T t, ExecutableSink2<T, S> sink);
}
