package com.quatetix.mscope.imaging.util;

import static org.junit.Assert.assertEquals;

import actiontrigger.Layer;
import actiontrigger.MediaInfoClient;
import actiontrigger.MediaInfoImpl;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.TileId;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.imaging.tile.sets.TileSet;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Which tiles of a slide cover a viewport, and in which order they are fetched. */
public class DefaultTileSetSelectorTest {

    /** A slide 2048 px square; image 0 covers it in tiles of the given size. */
    private static Layer slide(int tile, String extra) throws Exception {
        String info = "media.mediaType=SLIDE\nphysical.width=2048\nphysical.height=2048\nphysical.imageCount=1\n"
                + "image.0.levelCount=1\nimage.0.level.0.width=2048\nimage.0.level.0.height=2048\n"
                + "image.0.level.0.tileWidth=" + tile + "\nimage.0.level.0.tileHeight=" + tile + "\n" + extra;
        MediaInfoImpl media = new MediaInfoImpl(MediaReference.EMPTY);
        // An anonymous subclass parses the info text into media from its instance initializer. The
        // client object itself is not kept.
        new MediaInfoClient(ProviderSettings.DEFAULT, "t") {
            {
                parseInfoResponse(info.getBytes(StandardCharsets.UTF_8), media);
            }
        };
        Metadata metadata = media.getMetadata();
        return metadata.createLayer(metadata.getBaseTileLevel(), metadata.getDefaultNode());
    }

    /** The tiles selected for the viewport, as image/column:row, set by set in spiral order. */
    private static String select(Layer layer, int x0, int y0, int x1, int y1) {
        StringBuilder tiles = new StringBuilder();
        for (TileSet set : new DefaultTileSetSelector().selectTileSets(layer,
                PixelRectangle.ofCorners(x0, y0, x1, y1), ImageSelection.ALL_IMAGE_SELECTION).getTileSets()) {
            for (TileId id : set.getSpiralTiles()) {
                tiles.append(id.getSourceId().getImageId()).append('/')
                     .append(id.getColumn()).append(':').append(id.getRow()).append(' ');
            }
        }
        return tiles.toString().trim();
    }

    @Test
    public void viewportGetsTheTilesItTouchesFromTheCentreOut() throws Exception {
        // With 256 px tiles, the view spans columns 1 to 3 (256..1023) and rows 1 to 2 (256..767).
        // Its centre (600, 500) falls in tile 2:1, which comes first.
        assertEquals("0/2:1 0/3:1 0/1:1 0/1:2 0/2:2 0/3:2", select(slide(256, ""), 300, 300, 900, 700));
    }

    @Test
    public void tileDisplacementWidensTheSelection() throws Exception {
        // up to 100 px displaced tiles from the north and the west may reach into the view
        Layer layer = slide(256, "image.0.level.0.displacement=100;0;0;100\n");
        // The west and north edges move back 100 px to 200, which reaches column 0 and row 0. That
        // gives twelve tiles instead of six.
        assertEquals("0/1:1 0/2:1 0/2:0 0/1:0 0/0:0 0/0:1 0/0:2 0/1:2 0/2:2 0/3:2 0/3:1 0/3:0",
                select(layer, 300, 300, 900, 700));
    }

    @Test
    public void overlappingTilesAreSteppedByTileSizeLessOverlap() throws Exception {
        // tile 1 spans 240..496, tile 2 spans 480..736: the view 480..500 needs both
        assertEquals("0/1:0 0/2:0", select(slide(256, "image.0.level.0.overlap=16\n"), 480, 10, 500, 20));
    }

    @Test
    public void theImageToBeSeenOnTopComesLast() throws Exception {
        // image 0 an overview in 1024 px tiles, image 1 a bright field scan of 512 px at (1024, 1024),
        // drawn over the overview: the painter draws the tile sets in order
        Layer layer = slide(1024, "physical.imageCount=2\nimage.0.type=OVERVIEW\nimage.1.type=HR_BRIGHT_FIELD\n"
                + "image.1.levelCount=1\nimage.1.level.0.width=512\nimage.1.level.0.height=512\n"
                + "image.1.level.0.tileWidth=256\nimage.1.level.0.tileHeight=256\n"
                + "image.1.level.0.offsetX=1024\nimage.1.level.0.offsetY=1024\n");
        // The 1024 px overview tiles that meet at (1024, 1024) give four tiles. Image 1, placed at
        // offset 1024, is reached only 76 px in, so it adds just its tile 0:0, and it comes last.
        assertEquals("0/0:0 0/1:0 0/0:1 0/1:1 1/0:0", select(layer, 900, 900, 1100, 1100));
    }
}
