/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.FileTileProvider of the maker's slide-reading
 * library (ems), which can't be had: gives the pixels of the tiles of an open slide file.
 */
package com.quatetix.mscope.ems.imaging.virtual;

import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Gives the tiles of a virtual image, read from its file.
 */
public class FileTileProvider {

    private final VirtualImage image;

    public FileTileProvider(VirtualImage image) {
        this.image = image;
    }

    /**
     * @param level  a level of the image's physical slide
     * @param tileId the tile, counting the tile grid of the level row by row
     * @return the pixels of the tile; tiles at the right and bottom edges may be smaller than the tile size
     */
    public BufferedImage getTile(PhysicalLevel level, int tileId) throws IOException {
        return image.readTile(level, tileId);
    }
}
