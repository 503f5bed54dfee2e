package com.quatetix.mscope.viewer.component.tracemask;

import com.quatetix.mscope.common.media.PixelDimension;

/**
 * Tests against the trace threshold, a fraction of the slide's full resolution (a layer scale, 0 to 1).
 */
final class Tolerances {
  private Tolerances() {
  }

  /**
   * @param tolerance the threshold
   * @param width     a width relative to the slide
   * @param height    a height relative to the slide
   * @return true when neither extent is smaller than the threshold
   */
  static boolean withinTolerance(double tolerance, double width, double height) {
    return width >= tolerance && height >= tolerance;
  }

  /**
   * @param tolerance the threshold
   * @param scale     the scale of a layer: its pixels per pixel of the slide
   * @param dimension the size of the slide
   * @return true when the slide has a size and the layer is at the threshold's resolution or finer
   */
  static boolean withinTolerance(double tolerance, double scale, PixelDimension dimension) {
    return !dimension.isDegenerate() && scale >= tolerance;
  }
}
