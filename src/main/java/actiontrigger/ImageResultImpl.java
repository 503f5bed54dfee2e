/*
 * Holds a decoded image and its payload in final fields; the image is null when the decoder got no
 * bytes.
 */
package actiontrigger;

import java.awt.image.BufferedImage;

public class ImageResultImpl<T> implements ImageResult<T> {
    private final BufferedImage image;
    private final T payload;

    public ImageResultImpl(BufferedImage image, T payload) {
        this.image = image;
        this.payload = payload;
    }

    @Override
    public BufferedImage getImage() {
        return image;
    }

    @Override
    public T getPayload() {
        return payload;
    }
}
