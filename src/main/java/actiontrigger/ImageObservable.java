package actiontrigger;

import java.awt.image.BufferedImage;

/** Image observable is an image source that can be explored and observed for value changes. */
public interface ImageObservable<T> extends ImageSource {
    /**
     * Consumes the image specified by this ImageObservable with the given ValueConsumer.
     * Note that the current image and its corresponding value are consumed.
     *
     * @param consumer A consumer function that handles consumption of values.
     */
    void consume(ValueConsumer<? super T> consumer);

    /**
     * Obtains the current value from this ImageObservable.
     * @return the current value.
     */
    T getValue();

    /** Adds an image observer to this Image Observable. */
    void addObserver(ImageObserver<T> observer);

    /** Removes the specified observer from this Image Observable. */
    void removeObserver(ImageObserver<T> observer);

    /** An image observable without an image that always returns a fixed value. */
    public static class NullImageObservable<T> implements ImageObservable<T> {
        /**
         * The value is fixed at construction. consume and loadImage never call their callback, and
         * observers are never stored.
         */
        private final T value;

        public NullImageObservable(T value)
        {
            this.value = value;
        }

        /**{@inheritDoc}.*/
        @Override
        public void consume(ValueConsumer<? super T> consumer) { }

        /**{@inheritDoc}.*/
        @Override
        public T getValue()
        {
            return value;
        }

        /**{@inheritDoc}.*/
        @Override
        public void addObserver(ImageObserver<T> observer) { }

        /**{@inheritDoc}.*/
        @Override
        public void removeObserver(ImageObserver<T> observer) { }

        /**{@inheritDoc}.*/
        @Override
        public void loadImage(ImageLoadCallback callback) { }

        /**{@inheritDoc}.*/
        @Override
        public boolean hasImage() { return false; }

        /** Does nothing. (Since this null implementation has no image whatsoever.) */
        public void addObserver(ImageSourceProvider provider) { }

        /**{@inheritDoc}. Does nothing. (Since this null implementation has no image whatsoever.) */
        @Override
        public void removeObserver(ImageSourceProvider provider) { }

        /** Delegates to {@link #addObserver(ImageSourceProvider)}. */
        public void attachUnchecked(Object observer)
        {
            // The cast throws ClassCastException for anything that is not an ImageSourceProvider,
            // even though the add itself does nothing.
            addObserver((ImageSourceProvider)observer);
        }
    }

    /** Interface to accept an image with a corresponding value. */
    interface ValueConsumer<T> {
        /**
         * Consumes an image and corresponding value.
         * @param image An image.
         * @param value The value that corresponds to the image.
         */
        void accept(BufferedImage image, T value);
    }
}
