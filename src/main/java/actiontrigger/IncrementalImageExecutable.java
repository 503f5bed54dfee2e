/*
 * Incremental download request whose decoding step is a fresh ImageDecoder, so the raw data from
 * the stream parser is turned into an ImageResultImpl with its payload; the secondary executor and
 * the priority policy go straight to the base class.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.download.incremental.IncrementalDownloadRequest;
import com.quatetix.mscope.imaging.download.incremental.IncrementalStreamParser;

class IncrementalImageExecutable<T, S> extends IncrementalDownloadRequest<T, RawImageData<S>, ImageResultImpl<S>> {

    public IncrementalImageExecutable(ImageRequest2<T> request,
                                      IncrementalStreamParser<T, RawImageData<S>> parser,
                                      ExecutableSink secondaryExecutor,
                                      PriorityPolicy<ImageRequest2<T>, RawImageData<S>> wrapper) {
        super(request, new ImageDecoder<S>(), parser, secondaryExecutor, wrapper);
    }
}
