package actiontrigger;

import java.awt.image.BufferedImage;

/**
 * The content of an image display: the last rendered image and its frame. Image and frame are
 * replaced and read together.
 */
public class ImageDisplayContentView extends ImageHolder2<Frame2> implements ImageBox {

    private final Object lock = new Object();

    public ImageDisplayContentView() {
        super(Frame2.EMPTY);
    }

    @Override
    public void update(BufferedImage image, Frame2 value) {
        synchronized (lock) {
            super.update(image, value);
        }
    }

    @Override
    public void consume(ValueConsumer<? super Frame2> consumer) {
        synchronized (lock) {
            super.consume(consumer);
        }
    }

    @Override
    public void loadImage(ImageLoadCallback callback) {
        synchronized (lock) {
            super.loadImage(callback);
        }
    }
}
