/*
 * Full-download task whose execution step is an ImageDecoder, so the parsed raw bytes become an
 * ImageResultImpl that holds the decoded image and its payload. Each instance gets its own
 * decoder, and the second constructor also passes a priority policy to the base task.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadParser;
import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadTask;

class ExhaustiveImageExecutable<T, S> extends ExhaustiveDownloadTask<T, RawImageData<S>, ImageResultImpl<S>> {

    ExhaustiveImageExecutable(ImageRequest2<T> request, ExhaustiveDownloadParser<T, RawImageData<S>> parser, ExecutableSink secondaryExecutor) {
        super(request, new ImageDecoder<S>(), parser, secondaryExecutor);
    }

    ExhaustiveImageExecutable(ImageRequest2<T> request, ExhaustiveDownloadParser<T, RawImageData<S>> parser, ExecutableSink secondaryExecutor, PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper) {
        super(request, new ImageDecoder<S>(), parser, secondaryExecutor, wrapper);
    }

}
