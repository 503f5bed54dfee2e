package actiontrigger;

import java.awt.image.BufferedImage;

/** Image observable whose image and value can be updated. */
public interface ValueImageSource<T> extends ImageObservable<T> {
    /**
     * Replaces the image and the value.
     * @param image Buffered image.
     * @param value new value of the data.
     */
    void update(BufferedImage image, T value);
}
