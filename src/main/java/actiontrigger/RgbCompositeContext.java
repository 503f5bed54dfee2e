/*
 * Reads the region where the three rasters overlap as interleaved int band arrays, lets the
 * subclass's composeBands merge the source into the destination array, and writes that array to
 * the output raster. Each array holds numBands ints per pixel, row by row.
 */
package actiontrigger;

import java.awt.CompositeContext;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

abstract class RgbCompositeContext implements CompositeContext {

    protected abstract void composeBands(int[] src, int numSrcBands, int[] dst, int numDstBands);

    /**
     * {@inheritDoc}
     */
    @Override
    public final void compose(Raster srcRaster, Raster dstRaster, WritableRaster outRaster) {

        // The region is the intersection of all three rasters. Example: source x 0-100,
        // destination x 10-110 and output x 0-50 give minx 10 and maxx 50, a width of 40.
        final int minx =
                Math.max(srcRaster.getMinX(), Math.max(dstRaster.getMinX(), outRaster.getMinX()));
        final int miny =
                Math.max(srcRaster.getMinY(), Math.max(dstRaster.getMinY(), outRaster.getMinY()));
        final int maxx =
                Math.min(srcRaster.getMinX() + srcRaster.getWidth(), Math.min(
                        dstRaster.getMinX() + dstRaster.getWidth(),
                        outRaster.getMinX() + outRaster.getWidth()));
        final int maxy =
                Math.min(srcRaster.getMinY() + srcRaster.getHeight(), Math.min(
                        dstRaster.getMinY() + dstRaster.getHeight(),
                        outRaster.getMinY() + outRaster.getHeight()));

        int[] srcBands = srcRaster.getPixels(minx, miny, (maxx - minx), (maxy - miny), (int[]) null);
        // composeBands changes this array in place, and it then becomes the output.
        int[] dstBands = dstRaster.getPixels(minx, miny, (maxx - minx), (maxy - miny), (int[]) null);

        // Combine the source bands into the destination bands.
        composeBands(srcBands, srcRaster.getNumBands(), dstBands, dstRaster.getNumBands());

        // Update destination raster.
        outRaster.setPixels(minx, miny, (maxx - minx), (maxy - miny), dstBands);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }

}
