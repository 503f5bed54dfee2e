package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class AnnotationMeasurementUtil {

  public static DoubleRect union(DoubleRect rect1, DoubleRect rect2)
  {
    if(rect1 == null && rect2 == null)
      return null;
    else if(rect1 == null)
      return rect2;
    else if(rect2 == null)
      return rect1;

    double minX = Math.min(rect1.getMinX(), rect2.getMinX());
    double minY = Math.min(rect1.getMinY(), rect2.getMinY());

    double maxX = Math.max(rect1.getMinX() + rect1.getWidth(), rect2.getMinX() + rect2.getWidth());
    double maxY = Math.max(rect1.getMinY() + rect1.getHeight(), rect2.getMinY() + rect2.getHeight());



    return new DoubleRect(minX, minY, maxX - minX, maxY - minY);
  }

  /**
   * The area of the shape in square pixels of the reference size (pass the
   * media's full size to get base pixels; times the square of the pixel size
   * gives the area in that unit). Shapes without a surface (lines, markers of
   * a fixed size on screen, groups) have none.
   */
  public static double getArea(AnnotationShape shape, PixelDimension referenceSize)
  {
    if (shape instanceof Rectangle || shape instanceof Oval) {
      final double[] box = getUnrotatedSize((AbstractDualPointShape) shape, referenceSize);
      if (shape instanceof Oval)
        return Math.PI * box[0] * box[1] / 4;
      return box[0] * box[1];
    }
    if (shape instanceof Polygon) {
      final Point2D.Double[] points = toPixels(((Polygon) shape).getPoints(), referenceSize);
      double twiceArea = 0;
      for (int i = 0; i < points.length; i++) {
        final Point2D.Double p = points[i];
        final Point2D.Double q = points[(i + 1) % points.length];
        twiceArea += p.getX() * q.getY() - q.getX() * p.getY();
      }
      return Math.abs(twiceArea) / 2;
    }
    return 0;
  }

  /**
   * The perimeter of the shape (the length for lines and paths) in pixels of
   * the reference size. Markers of a fixed size on screen, counting shapes and
   * groups have none.
   */
  public static double getPerimeter(AnnotationShape shape, PixelDimension referenceSize)
  {
    if (shape instanceof Rectangle || shape instanceof Oval) {
      final double[] box = getUnrotatedSize((AbstractDualPointShape) shape, referenceSize);
      if (shape instanceof Oval) {
        // Ramanujan's approximation
        final double a = box[0] / 2;
        final double b = box[1] / 2;
        return Math.PI * (3 * (a + b) - Math.sqrt((3 * a + b) * (a + 3 * b)));
      }
      return 2 * (box[0] + box[1]);
    }
    if (shape instanceof Arrow || shape instanceof Tape) {
      final AbstractDualPointShape line = (AbstractDualPointShape) shape;
      return Math.hypot((line.getX2() - line.getX1()) * referenceSize.getWidth(),
          (line.getY2() - line.getY1()) * referenceSize.getHeight());
    }
    if (shape instanceof Polygon || shape instanceof Polyline) {
      final Point2D.Double[] points = toPixels(((PolyPointShape) shape).getPoints(), referenceSize);
      double length = 0;
      for (int i = 1; i < points.length; i++)
        length += points[i - 1].distance(points[i]);
      if (shape instanceof Polygon && points.length > 2)
        length += points[points.length - 1].distance(points[0]);
      return length;
    }
    return 0;
  }

  /** Width and height in pixels of a dual-point shape's box before rotation. */
  private static double[] getUnrotatedSize(AbstractDualPointShape shape, PixelDimension referenceSize)
  {
    final Pair<AffineMatrix, AffineMatrix> t = shape.getTransforms(referenceSize);
    final MutablePoint p1 = t.first.transform(new MutablePoint(
        shape.getX1() * referenceSize.getWidth(), shape.getY1() * referenceSize.getHeight()));
    final MutablePoint p2 = t.first.transform(new MutablePoint(
        shape.getX2() * referenceSize.getWidth(), shape.getY2() * referenceSize.getHeight()));
    return new double[] { Math.abs(p2.getX() - p1.getX()), Math.abs(p2.getY() - p1.getY()) };
  }

  private static Point2D.Double[] toPixels(Iterable<Point2D.Double> points, PixelDimension referenceSize)
  {
    final List<Point2D.Double> result = new ArrayList<Point2D.Double>();
    for (Point2D.Double point : points)
      result.add(new Point2D.Double(point.getX() * referenceSize.getWidth(),
          point.getY() * referenceSize.getHeight()));
    return result.toArray(new Point2D.Double[result.size()]);
  }
}
