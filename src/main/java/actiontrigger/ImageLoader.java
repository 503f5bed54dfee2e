/*
 * Receives loaded image results from the execution layer and stores each one in the cache under
 * the identifier it was requested for, wrapped as a sized entry.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.OutputHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

class ImageLoader implements OutputHandler {
    private static final Logger logger = Logger.getLogger(ImageLoader.class);

    private final Cache<GlobalMediaIdentifier, CachedImage> cache;
    private final int size;

    ImageLoader(Cache<GlobalMediaIdentifier, CachedImage> cache, int size) {
        this.cache = cache;
        this.size = size;
    }

    public void loadImage(ImageResult<GlobalMediaIdentifier> entry) {
        // Null results are dropped with a debug log, so nothing is cached for them.
        if (entry == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Received null input.");
            }
            return;
        }
        BufferedImage image = entry.getImage();
        // a light gray placeholder stands in for images that failed to load
        if (image == null) {
            image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(0, 0, size, size);
        }
        // The payload is the media identifier the request was built for, so cache keys match the
        // identifiers in the visible-media list.
        cache.put(entry.getPayload(), new BufferedImageEntry(image));
    }

    @Override
    public void handle(Object output) {
        // Unchecked cast: any output that is not an image result fails here with a
        // ClassCastException.
        loadImage((ImageResult<GlobalMediaIdentifier>) output);
    }
}
