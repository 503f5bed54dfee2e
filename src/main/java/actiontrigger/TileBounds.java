/*
 * Turns tile grid positions into pixel rectangles, stepping by tile size minus overlap from the
 * TileInfo origin.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.TileRegion;

public class TileBounds {

    public static TileRegion boundsAt(int column, int row, TileInfo tileInfo) {
        final PixelLocation origin = tileInfo.getOrigin();
        final PixelDimension tileSize = tileInfo.getTileSize();
        final PixelDimension overlapSize = tileInfo.getOverlapSize();

        // With origin 0, tile width 256 and overlap 2, column 3 starts at 3 * 254 = 762 and still
        // spans the full 256.
        final int x = origin.getX() + (column * (tileSize.getWidth() - overlapSize.getWidth()));
        final int y = origin.getY() + (row * (tileSize.getHeight() - overlapSize.getHeight()));

        return new TileRegion(x, y, tileSize.getWidth(), tileSize.getHeight());
    }

    public static TileRegion boundsOf(TileRegion region, TileInfo tileInfo) {
        final PixelLocation origin = tileInfo.getOrigin();
        final PixelDimension tileSize = tileInfo.getTileSize();
        final PixelDimension overlapSize = tileInfo.getOverlapSize();

        final int x = origin.getX() + (region.getX() * (tileSize.getWidth() - overlapSize.getWidth()));
        final int y = origin.getY() + (region.getY() * (tileSize.getHeight() - overlapSize.getHeight()));
        // Region x, y, width and height count tiles: four columns span 3 * 254 + 256 = 1018
        // pixels, and a width of 0 leaves just the overlap width.
        final int width = (region.getWidth() - 1) * (tileSize.getWidth() - overlapSize.getWidth()) + tileSize.getWidth();
        final int height = (region.getHeight() - 1) * (tileSize.getHeight() - overlapSize.getHeight()) + tileSize.getHeight();

        return new TileRegion(x, y, width, height);
    }

}
