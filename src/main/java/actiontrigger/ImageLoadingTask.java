/*
 * Loads thumbnails for a batch of media identifiers. URL requests built by the request factory are
 * dispatched over the two work queues under the given priority policy. Results go to an image
 * loader that writes them into the cache, and failures go to the supplied handler.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.OutputHandler;

class ImageLoadingTask extends ExhaustiveUrlDispatcher<GlobalMediaIdentifier> {

    private final OutputHandler<ImageResult<GlobalMediaIdentifier>> loader;
    private final FailureHandler failureHandler;


    ImageLoadingTask(int size,
                     ImageCache cache,
                     ValueGetter<MediaSetView> mediaSource,
                     PriorityPolicy<ImageRequest2<GlobalMediaIdentifier>, RawImageData<GlobalMediaIdentifier>> policy,
                     FailureHandler eventBus,
                     WorkQueue primary,
                     WorkQueue secondary) {
        super(new ImageRequestFactory(size, mediaSource), policy,
              primary, secondary);

        this.failureHandler = eventBus;
        this.loader = new ImageLoader(cache, size);
    }

    public void loadAll(Iterable<GlobalMediaIdentifier> input) {
        // Each identifier is turned into a request by the factory; the loader and failure handler
        // receive the outcomes.
        this.dispatchAll(input, loader, failureHandler);
    }
}
