package actiontrigger;

/** An ImageObservable that can either be switched to a new source, or to the default. */
public class SwitchableImageObserver<T> extends ObservableValue2<T> implements ImageObserver<T> {
    private final ImageObservable<T> defaultSource;
    private ImageObservable<T> currentSource;

    public SwitchableImageObserver(ImageObservable<T> defaultSource)
    {
        this.defaultSource = defaultSource;
        // The default source is not observed at construction, and detach() never removes this
        // observer from it.
        this.currentSource = defaultSource;
    }

    /** Sets the image source for this image observable. */
    public void setSource(ImageObservable<T> source)
    {
        detach();

        // A null source leaves the default in place after detaching.
        if (source != null) {
            currentSource = source;
            currentSource.addObserver(this);
        }
    }

    /** Detaches the source and sets current source to default. */
    public void detach()
    {
        // Only a non-default source is unsubscribed and replaced by the default.
        if (currentSource != null && currentSource != defaultSource) {
            currentSource.removeObserver(this);
            currentSource = defaultSource;
        }
    }

    /**{@inheritDoc}.*/
    @Override
    public void destroy()
    {
        try {
            detach();
        } finally {
            // super.destroy() runs even when detaching throws.
            super.destroy();
        }
    }

    /**{@inheritDoc}. */
    @Override
    public T getValue()
    {
        // Value, image and consumption always come from whichever source is current.
        return currentSource.getValue();
    }

    /**{@inheritDoc}.*/
    @Override
    public void onChanged(ImageObservable<T> source, T value)
    {
        publish(value);
    }

    /**{@inheritDoc}.*/
    @Override
    public void loadImage(ImageLoadCallback callback)
    {
        currentSource.loadImage(callback);
    }

    /**{@inheritDoc}.*/
    @Override
    public void consume(ValueConsumer<? super T> consumer)
    {
        currentSource.consume(consumer);
    }

    /**{@inheritDoc}.*/
    @Override
    public boolean hasImage()
    {
        return currentSource.hasImage();
    }
}
