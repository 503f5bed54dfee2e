package actiontrigger;

import com.quatetix.mscope.common.execution.ResultHandler;

/**
 * Converts ImageResult callbacks into ValueImageSource calls. This allows the
 * caller to implement ValueImageSource instead of directly dealing with result instances.
 *
 */
public class ResultCallbackAdapter<S> implements ResultHandler<ImageResult<S>> {

    private final ValueImageSource<S> consumer;

    public ResultCallbackAdapter(ValueImageSource<S> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void handleResult(ImageResult<S> result) {
        // Null results are dropped. A non-null result may still carry a null image.
        if (result != null) {
            consumer.update(result.getImage(), result.getPayload());
        }
    }
}
