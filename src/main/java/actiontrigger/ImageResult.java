package actiontrigger;

import java.awt.image.BufferedImage;

/**
 * @param <T> type of payload to associate with the result
 */
public interface ImageResult<T> {

    /**
     * Null when the downloaded data was empty or missing.
     */
    BufferedImage getImage();

    T getPayload();

}
