package actiontrigger;

import java.awt.image.BufferedImage;
import java.util.concurrent.locks.Lock;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;

/** Double-buffered rendering of images. */
public class DoubleBufferedRenderer<R extends ImageRequest, T, I extends ImageHolder<T>>
    implements Destroyable {
    /** Image factory interface. */
    public interface ImageFactory<I extends ImageHolder> {
        /**
         * Wraps the given image in something that can be used by this class.
         * @param image from which to create the object holding the image of specific
         * type.
         * @return the created object.
         */
        I wrap(BufferedImage image);

        /**
         * Creates a new image of the given width and height in pixels that mustn't have a width or height of 0.
         */
        I create(int width, int height);
    }

    /** Recycling interface for the rendered values. */
    public interface ValueRecycler<T> {
        /**
         * Recycles the given value.
         * @param value the value to be recycled or reused.
         */
        void recycle(T value);
    }

    private final ImageFactory<I> factory;
    private final Lock lock;
    private final ValueRecycler<T> recycler;
    private final T initialValue;

    /**
     * current is the buffer the next render draws on, and spare holds the last finished render.
     * Both are swapped under the lock.
     */
    private volatile I current = null;
    private volatile I spare = null;

    /**
     * Creates a new double-buffered renderer.
     *
     * @param factory The factory to create image objects
     * @param lock The lock to use when storing the image, during which the image must
     *             not be destroyed or modified by someone else.
     * @param recycler Used to recycle the value of the render when a new render finishes.
     * @param initialValue The value of the render when there's no previous render.
     */
    public DoubleBufferedRenderer(ImageFactory<I> factory, Lock lock, ValueRecycler<T> recycler,
                                 T initialValue)
    {
        this.factory = factory;
        this.lock = lock;
        this.recycler = recycler;
        this.initialValue = initialValue;
    }

    /**
     * This method will call the transform with a destination image.
     * When running out of memory, it retries once after a garbage collection.
     *
     * @param transform The transform to apply to the image.
     * @param request The request passed to the transform.
     * @param size The size of the region to render at.
     */
    public void render(ImageProcessor.PixelTransform<R, T> transform, R request, PixelDimension size)
    {
        // Only an OutOfMemoryError triggers the retry. An error from the second attempt reaches
        // the caller.
        try {
            // Attempt a first render.
            renderInternal(transform, request, size);
        } catch (OutOfMemoryError oome) {
            // First indicate that we should GC
            System.gc();

            // Sleep a bit (500ms), ignoring interrupts.
            try {
                // The pause and the second gc give the collector time before the retry. An
                // interrupt is swallowed and only ends the wait early.
                Thread.sleep(500);
            } catch (InterruptedException ie) {
                // Interrupts are ignored.
            }

            // And call the garbage collector.
            System.gc();

            // Attempt to render once more, this time without a catch.
            renderInternal(transform, request, size);
        }
    }

    /**
     * Performs a render of the image.
     * @param transform The transform to apply to pixel data.
     * @param request The request to use.
     * @param size The size for which to render.
     */
    private void renderInternal(ImageProcessor.PixelTransform<R, T> transform, R request,
                                PixelDimension size)
    {
        // Acquire the current value for a previous rendering.
        ImageHolder<T> last = current;
        // This is the payload of the buffer about to be reused, which is the render before the
        // most recent one. Until that buffer exists, initialValue is used. Example: on the third
        // render it is the value of the first render.
        T lastValue = (last != null) ? last.getPayload() : initialValue;
        T value = null;

        try {
            lock.lock();

            // With an unchanged size, the old buffer's pixels are reused through a new holder from
            // the factory. Otherwise the old holder is destroyed and replaced.
            if (last != null && last.getWidth() == size.getWidth()
                             && last.getHeight() == size.getHeight())
            {
                // Wrap around current image.
                current = factory.wrap(last.getImage());
            } else {
                // Size mismatch, destroy the old image.
                if (current != null) {
                    current.destroy();
                }
                current = null;

                // And potentially create a new image buffer.
                if (size.getWidth() > 0 && size.getHeight() > 0) {
                    // create() must not get a zero width or height, hence the check. With an empty
                    // size current stays null, the transform is skipped and spare keeps the
                    // previous render.
                    current = factory.create(size.getWidth(), size.getHeight());
                }
            }

            if (current != null) {
                // Obtain the raw image data to render on, execute transform.
                value = transform.transform(current.getImage(), request, lastValue);

                // Update the stored value.
                current.setPayload(value);

                // Swap the images, making way for the next render step.
                ImageHolder<T> swap = spare;
                // After the swap, spare holds the just-rendered image returned by getSpare().
                // current holds the older buffer for the next call, and is null after the very
                // first render.
                spare = current;
                current = (I) swap;
            }
        } finally {
            lock.unlock();
        }

        // Recycle the value once a rendered image is available.
        if (spare != null) {
            recycler.recycle(value);
        }
    }

    /**
     * Obtains the last rendered image.
     * @return the image that was rendered last.
     */
    public I getSpare() { return spare; }

    /** Forgets both images. */
    public void clear()
    {
        // Only drops the references. Neither holder's destroy() is called.
        try {
            lock.lock();
            current = null;
            spare = null;
        } finally {
            lock.unlock();
        }
    }

    /** Resets the renderer, same as {@link #clear()}. */
    public void reset() {
        clear();
    }

    /**
     * Same as clear(): references are dropped under the lock and no holder is destroyed.
     */
    @Override
    public void destroy()
    {
        try {
            lock.lock();
            current = null;
            spare = null;
        } finally {
            lock.unlock();
        }
    }
}
