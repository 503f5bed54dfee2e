package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ResultHandler;

/**
 * Sink which subscribes a {@link ResultHandler} and the given failure handlers
 * to each executable. Null handlers and {@link FailureHandler#NOOP} are skipped.
 */
public class CallbackSink<T, S> implements ExecutableSink2<T, S> {

    /**
     * The consumer is attached unconditionally, even when it is null.
     */
    private final ResultHandler<ImageResult<S>> consumer;
    /**
     * Kept in the order given. Subclasses pass the per-call handler first and their own handler
     * second.
     */
    private final FailureHandler[] failureHandlers;

    public CallbackSink(ResultHandler<ImageResult<S>> consumer, FailureHandler... failureHandlers) {
        this.consumer = consumer;
        this.failureHandlers = failureHandlers;
    }

    @Override
    public void execute(T key, ProcessExecutable<? extends ImageResult<S>> executable) {
        // The result handler is subscribed before any failure handler.
        executable.addResultHandler(consumer);
        for (FailureHandler handler : failureHandlers) {
            // Skipping NOOP means callers can pass FailureHandler.NOOP as "no handler" without an
            // empty subscription being added.
            if (handler != null && handler != FailureHandler.NOOP) {
                executable.addFailureHandler(handler);
            }
        }

    }

}
