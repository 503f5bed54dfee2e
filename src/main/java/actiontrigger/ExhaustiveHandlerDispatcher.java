/*
 * Single-request dispatcher for full downloads: each submission builds a request from the
 * instruction, creates an executable through ImageTaskRunner and attaches the caller's failure
 * handler as well as one that covers the whole dispatcher.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ResultHandler;
import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadParser;

public class ExhaustiveHandlerDispatcher<T, S> extends SingleDispatcher<T, S> {

    private final ExecutableSink primaryExecutor;
    private final ExecutableSink secondaryExecutor;
    /**
     * Attached to every submission in addition to the failure handler passed with each call.
     */
    private final FailureHandler failureHandler;
    private final RequestFactory<T> source;
    private final ExhaustiveDownloadParser<T, RawImageData<S>> parser;

    public ExhaustiveHandlerDispatcher(RequestFactory<T> source,
                                       ExhaustiveDownloadParser<T, RawImageData<S>> parser,
                                       FailureHandler failureHandler,
                                       ExecutableSink primaryExecutor,
                                       ExecutableSink secondaryExecutor) {
        this.source = source;
        this.parser = parser;
        this.failureHandler = failureHandler;
        this.secondaryExecutor = secondaryExecutor;
        this.primaryExecutor = primaryExecutor;
    }

    @Override
    protected void submitCallback(T instruction, ResultHandler<ImageResult<S>> callback, FailureHandler failureHandler) {

        // CallbackSink skips null and FailureHandler.NOOP entries, so a plain submit, which passes
        // NOOP, ends up with only this.failureHandler; when both are real handlers, both are
        // added.
        ExecutableSink2<T, S> sink = new CallbackSink<>(callback, failureHandler, this.failureHandler);

        dispatchTo(instruction, sink);
    }

    private void dispatchTo(T instruction, ExecutableSink2<T, S> sink) {
        ImageRequest2<T> request = source.create(instruction);
        // Instructions that the factory maps to null are skipped and no handler is invoked.
        if (request != null) {
            ImageTaskRunner.run(request, sink, parser, primaryExecutor, secondaryExecutor);
        }
    }

}
