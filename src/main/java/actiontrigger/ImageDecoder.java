/*
 * Execution step that decodes the downloaded bytes through PluginChain into an image and pairs it
 * with the payload carried over from the request.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.ExecutionStep;
import com.quatetix.mscope.imaging.decoding.PluginChain;

import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

public class ImageDecoder<T> implements ExecutionStep<RawImageData<T>, ImageResultImpl<T>> {
    private static final Logger logger = Logger.getLogger(ImageDecoder.class);

    @Override
    public ImageResultImpl<T> apply(RawImageData<T> rawImageData) throws Exception {
        // A null input gives a null result, not an empty one.
        if (rawImageData == null) return null;

        BufferedImage image = null;

        byte[] data = rawImageData.getData();
        if (data != null && data.length > 0) {
            image = PluginChain.decode(data);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Could not decode image, input contained no image data");
            }
        }

        // When the data is null or empty, a result is still built, with a null image and the
        // original payload.
        return new ImageResultImpl<>(image, rawImageData.getPayload());
    }
}
