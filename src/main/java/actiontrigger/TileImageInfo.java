package actiontrigger;

import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;

import java.awt.Color;

/**
 * The physical image that a {@link TileInfo} draws.
 */
public interface TileImageInfo {

    PhysicalImage getPhysicalImage();

    /**
     * @return the colour in which the image is overlaid on the others (its transparent key colour),
     *         or null for a normal image
     */
    Color getOverlay();
}
