/*
 * Turns one file into a thumbnail image, throwing any exception on failure.
 */
package actiontrigger;

import java.awt.image.BufferedImage;
import java.io.File;

public interface ThumbnailProvider {
    public BufferedImage createThumbnail(File file) throws Exception;
}
