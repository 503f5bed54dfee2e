/*
 * Holds an image and a value as a mutable image source: update stores both and publishes the new
 * value to observers, while getValue and consume fall back to the default value whenever the
 * stored value is null.
 */
package actiontrigger;

import java.awt.image.BufferedImage;

/** Value-holder for images. */
public class ImageHolder2<T> extends ObservableValue2<T> implements ValueImageSource<T> {
    private final T defaultValue;

    private BufferedImage image;
    private T value;

    public ImageHolder2(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ImageHolder2(BufferedImage image, T value, T defaultValue) {
        this.image = image;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    /**{@inheritDoc}.*/
    @Override
    public void update(BufferedImage image, T value) {
        this.image = image;
        this.value = value;

        // Publishes the raw value, so observers can see null where getValue would return the
        // default.
        publish(value);
    }

    /**{@inheritDoc}.*/
    @Override
    public boolean hasImage()
    {
        return (image != null);
    }

    /**{@inheritDoc}.*/
    @Override
    public void loadImage(ImageLoadCallback callback)
    {
        // The callback runs synchronously and receives null when no image is held.
        callback.onLoaded(image);
    }

    /**
     * Obtains the value.
     * @return the value held, or the default value when none is held.
     */
    @Override
    public T getValue()
    {
        return (value != null) ? value : defaultValue;
    }

    /**{@inheritDoc}.*/
    @Override
    public void consume(ValueConsumer<? super T> consumer)
    {
        consumer.accept(image, getValue());
    }
}
