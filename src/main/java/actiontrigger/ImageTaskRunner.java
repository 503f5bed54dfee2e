/*
 * Builds one download executable per request, either full-download or incremental, lets the sink
 * attach handlers under the request's key, then enqueues the executable on the primary executor.
 * The secondary executor only goes into the executable's constructor and is never enqueued to
 * here.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadParser;
import com.quatetix.mscope.imaging.download.incremental.IncrementalStreamParser;

/**
 * Provides static helper methods which create image download executables,
 * attach them to a sink and enqueue them
 *
 */
public class ImageTaskRunner {

    /**
     * Full download with no priority policy.
     */
    public static <T, S> void run(ImageRequest2<T> request,
                                  ExecutableSink2<T, S> sink,
                                  ExhaustiveDownloadParser<T, RawImageData<S>> parser,
                                  ExecutableSink primaryExecutor,
                                  ExecutableSink secondaryExecutor) {
        ProcessExecutable<ImageResultImpl<S>> executable = new ExhaustiveImageExecutable<>(request, parser, secondaryExecutor);
        runExecutable(request, sink, executable, primaryExecutor);
    }

    /**
     * Full download whose task also receives a priority policy.
     */
    public static <T, S> void run(ImageRequest2<T> request,
                                  ExecutableSink2<T, S> sink,
                                  ExhaustiveDownloadParser<T, RawImageData<S>> parser,
                                  PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper,
                                  ExecutableSink primaryExecutor,
                                  ExecutableSink secondaryExecutor) {
        ProcessExecutable<ImageResultImpl<S>> executable = new ExhaustiveImageExecutable<>(request, parser, secondaryExecutor, wrapper);
        runExecutable(request, sink, executable, primaryExecutor);
    }


    /**
     * Incremental variant, built with a stream parser in place of a whole-body parser and always
     * given a policy argument.
     */
    public static <T, S> void runIncremental(ImageRequest2<T> request,
                                             ExecutableSink2<T, S> sink,
                                             IncrementalStreamParser<T, RawImageData<S>> parser,
                                             PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper,
                                             ExecutableSink primaryExecutor,
                                             ExecutableSink secondaryExecutor) {
        ProcessExecutable<ImageResultImpl<S>> executable = new IncrementalImageExecutable<>(request, parser, secondaryExecutor, wrapper);
        runExecutable(request, sink, executable, primaryExecutor);
    }

    private static <T, S> void runExecutable(ImageRequest2<T> request,
                                             ExecutableSink2<T, S> sink,
                                             ProcessExecutable<ImageResultImpl<S>> executable,
                                             ExecutableSink primaryExecutor) {
        // Handlers are attached before enqueueing so they are in place by the time the executor
        // may start the executable; swapping these two calls could open a window in which it runs
        // with nothing subscribed.
        sink.execute(request.getKey(), executable);
        primaryExecutor.enqueue(executable);
    }

}
