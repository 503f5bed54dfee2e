package actiontrigger;

import java.awt.image.BufferedImage;

/** Image holder that uses a fallback image and fallback value in place of missing ones. */
public class FallbackImageHolder<T> extends ImageHolder2<T> {
    private final BufferedImage fallbackImage;
    private final T fallbackValue;

    public FallbackImageHolder(BufferedImage fallbackImage, T fallbackValue) {
        // The fallback value is also the default value, so getValue() never returns anything other
        // than a held value or the fallback.
        super(fallbackImage, fallbackValue, fallbackValue);
        this.fallbackImage = fallbackImage;
        this.fallbackValue = fallbackValue;
    }

    /** Resets to the fallback image and value. */
    public void applyFallback()
    {
        super.update(fallbackImage, fallbackValue);
    }

    @Override
    public void update(BufferedImage image, T value) {
        // A null image or value is swapped for the fallback before publishing, so observers get
        // null only when the fallback itself is null.
        super.update((image != null) ? image : fallbackImage,
            (value != null) ? value : fallbackValue);
    }
}
