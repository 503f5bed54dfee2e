/*
 * Batch dispatcher for full downloads: each instruction is turned into an image request by the
 * factory and handed to ImageTaskRunner to be downloaded, parsed and decoded. The executable is
 * enqueued on the primary sink, and the secondary sink is passed into the executable itself. An
 * optional priority policy decides which of the two run overloads is used.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadParser;

public class ExhaustiveDispatcher<T, S> extends BatchDispatcher<T, S> {
    protected final ExecutableSink primaryExecutor;
    protected final ExecutableSink secondaryExecutor;
    protected final RequestFactory<T> source;
    protected final ExhaustiveDownloadParser<T, RawImageData<S>> parser;

    /**
     * Null when built through the four-argument constructor; dispatchOne checks for that to pick
     * the runner overload that takes no policy.
     */
    private final PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper;

    public ExhaustiveDispatcher(RequestFactory<T> source,
                                ExhaustiveDownloadParser<T, RawImageData<S>> parser,
                                ExecutableSink primaryExecutor,
                                ExecutableSink secondaryExecutor) {
        this(source, parser, null, primaryExecutor, secondaryExecutor);
    }

    public ExhaustiveDispatcher(RequestFactory<T> source,
                                ExhaustiveDownloadParser<T, RawImageData<S>> parser,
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
        // sink is never called for it.
        ImageRequest2<T> request = source.create(instruction);
        if (request != null) {
            if (wrapper != null) {
                ImageTaskRunner.run(request, sink, parser, wrapper, primaryExecutor, secondaryExecutor);
            } else {
                ImageTaskRunner.run(request, sink, parser, primaryExecutor, secondaryExecutor);
            }
        }
    }

}
