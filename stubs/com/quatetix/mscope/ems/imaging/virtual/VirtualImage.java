/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.VirtualImage of the maker's slide-reading
 * library (ems), which can't be had: a slide file opened for reading. It has the members the viewer
 * calls, and readTile for FileTileProvider.
 */
package com.quatetix.mscope.ems.imaging.virtual;

import com.quatetix.mscope.ems.imaging.virtual.util.FormatNotSupportedException;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * A slide file opened for reading: its physical description and the pixels of its tiles.
 */
public abstract class VirtualImage {

    /**
     * Opens the file and reads its description.
     *
     * @throws FormatNotSupportedException when the file is not of a format that can be read
     */
    public abstract void open() throws IOException, FormatNotSupportedException;

    public abstract boolean isOpen();

    public abstract void close() throws IOException;

    /**
     * @return the images of the slide, their levels and tiles; only while open
     */
    public abstract PhysicalImageProperties getPhysicalSlide();

    /**
     * Reads a tile of one of the levels of {@link #getPhysicalSlide()}. Tile ids count the tile grid of the
     * level row by row.
     */
    protected abstract BufferedImage readTile(PhysicalLevel level, int tileId) throws IOException;
}
