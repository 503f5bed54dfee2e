/*
 * Cache entry holding one tile's image together with its source, its tile column and row, and
 * physical coordinates that are set later. flush releases the image and clears it; after that the
 * image reads as null, the size estimate as 0, and toString shows 0x0. Finalization calls flush as
 * well.
 */
package actiontrigger;

import java.awt.image.BufferedImage;

public class Tile implements com.quatetix.mscope.common.cache.CacheItem {

    private final TileSourceId sourceId;

    private final short tileX;

    private final short tileY;

    /**
     * Both physical coordinates stay -1 until their setters are called.
     */
    private int physicalX = -1;

    private int physicalY = -1;

    private BufferedImage image;

    public Tile(TileId tileId, BufferedImage image) {
        // Column and row are narrowed to short, so values outside its range wrap: column 40000
        // becomes -25536.
        this(tileId.getSourceId(),
                (short) tileId.getColumn(),
                (short) tileId.getRow(),
                image);
    }

    public Tile(TileSourceId sourceId, short tileX, short tileY, BufferedImage image) {
        this.sourceId = sourceId;
        this.tileX = tileX;
        this.tileY = tileY;
        this.image = image;
    }

    public void flush() {
        if (image != null) {
            image.flush();
            image = null;
        }
    }

    public final BufferedImage getImage() {
        return image;
    }

    public final short getTileX() {
        return tileX;
    }

    public final short getTileY() {
        return tileY;
    }

    public final int getPhysicalX() {
        return physicalX;
    }

    public final int getPhysicalY() {
        return physicalY;
    }

    public final void setPhysicalX(int physicalX) {
        this.physicalX = physicalX;
    }

    public final void setPhysicalY(int physicalY) {
        this.physicalY = physicalY;
    }

    @Override
    public String toString() {
        return "Tile {" +
                "image: " + (image != null ? image.getWidth() : 0) + 'x' + (image != null ? image.getHeight() : 0) +
                ", tileSourceId: " + sourceId +
                ", x: " + tileX +
                ", y: " + tileY +
                ", phyX: " + physicalX +
                ", phyY: " + physicalY +
                '}';
    }

    @Override
    public long getSizeInBytes() {
        if (image != null) {
            // The estimate is pixel count times 3 times 1.1, truncated: a 256x256 image gives
            // 196608 * 1.1 = 216268.8, reported as 216268.
            return (long) (image.getWidth() * image.getHeight() * 3 * 1.1);
        }
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            flush();
        } catch (Throwable e) {
            super.finalize();
        }
    }

}
