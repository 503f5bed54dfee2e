package actiontrigger;

import java.awt.image.BufferedImage;

/**
 * Draws the available tiles of a tile set collection into a frame buffer and tells how much of
 * the collection has been drawn.
 */
public interface ProgressTracker {

    /**
     * Draws the tiles that are available into the frame buffer.
     */
    void update(BufferedImage image);

    /**
     * @return the share of the tiles drawn so far, in percent (100 for an empty collection)
     */
    int getPercent();
}
