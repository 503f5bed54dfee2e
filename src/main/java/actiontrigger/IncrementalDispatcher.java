/*
 * Batch dispatcher for incremental downloads: each instruction becomes a request through the
 * factory and, when that request is non-null, an IncrementalImageExecutable is built with the
 * stream parser and priority policy, offered to the sink and enqueued on the primary executor.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.download.incremental.IncrementalStreamParser;

public class IncrementalDispatcher<T, S> extends BatchDispatcher<T, S> {
    private final ExecutableSink primaryExecutor;
    private final ExecutableSink secondaryExecutor;
    private final RequestFactory<T> source;
    private final IncrementalStreamParser<T, RawImageData<S>> parser;
    private final PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper;

    public IncrementalDispatcher(RequestFactory<T> source,
                                 IncrementalStreamParser<T, RawImageData<S>> parser,
                                 PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper,
                                 ExecutableSink primaryExecutor,
                                 ExecutableSink secondaryExecutor) {
        this.source = source;
        this.parser = parser;
        this.wrapper = wrapper;
        this.secondaryExecutor = secondaryExecutor;
        this.primaryExecutor = primaryExecutor;
    }

    @Override
    protected void dispatchOne(T instruction, ExecutableSink2<T, S> sink) {
        // When the factory returns null the instruction is dropped: nothing is enqueued and the
        // sink is not called.
        ImageRequest2<T> request = source.create(instruction);
        if (request != null) {
            ImageTaskRunner.runIncremental(request, sink, parser, wrapper, primaryExecutor, secondaryExecutor);
        }
    }
}
