/*
 * Returns the smallest rectangle covering two rectangles, where null means no rectangle.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.DoubleRect;

public class AnnotationMeasurementUtil {

  public static DoubleRect union(DoubleRect rect1, DoubleRect rect2)
  {
    // A single non-null argument is returned as that same object, not a copy; two nulls give null.
    if(rect1 == null && rect2 == null)
      return null;
    else if(rect1 == null)
      return rect2;
    else if(rect2 == null)
      return rect1;

    double minX = Math.min(rect1.getMinX(), rect2.getMinX());
    double minY = Math.min(rect1.getMinY(), rect2.getMinY());

    // For (0,0,10,10) and (5,-2,10,4) the result is (0,-2,15,12).
    double maxX = Math.max(rect1.getMinX() + rect1.getWidth(), rect2.getMinX() + rect2.getWidth());
    double maxY = Math.max(rect1.getMinY() + rect1.getHeight(), rect2.getMinY() + rect2.getHeight());



    return new DoubleRect(minX, minY, maxX - minX, maxY - minY);
  }
}
