package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Map;

/**
 * Describes the interface that all concrete annotation shapes must implement.
 */
public interface AnnotationShape extends TextPositionOptionSource, Cloneable {

  /**
   * Corner handles pair an X with a Y, and single-axis values name edge midpoints. NONE names no
   * handle.
   */
  public enum Direction  {
    NONE, X1Y1, X2Y2, X1Y2, X2Y1, X1, X2, Y2, Y1
  }

  /**
   * Rectangular bounds containing the annotation.
   */
  DoubleRect getRectangle(PixelDimension mediaSize);

  PixelRectangle getIntBounds(PixelDimension mediaSize);

  /**
   * ConnectedPolyPointShape calls this as a gate before any segment test, so a false result here
   * rules out a hit there.
   */
  boolean hitHandle(PixelDimension mediaSize, PixelLocation where, double lineWidth);

  /**
   * Translates shape by specified amount.
   *
   * @param dx translation, as a proportion of the media's width
   * @param dy translation, as a proportion of the media's height
   */
  void move(double dx, double dy);

  int getShapeType();

  public double getRotation();
  public void setRotation(double rot);

  public Map<Direction, PixelLocation> getHandles(PixelDimension mediaSize);

  public boolean hitTest(RelativeLocation loc,
      PixelDimension mediaSize, double lineWidth);

  public PixelLocation getAnchor(PixelDimension mediaSize);

  /**
   * Returns the anchor point at which to render the given text position.
   */
  PixelLocation getTextAnchorAt(TextPosition position, PixelDimension dim);

  /**
   * Returns the reference point of the shape.
   */
  RelativeLocation getReferenceLocation();

  /**
   * Indicates whether the shape has enough points to be drawn.
   */
  boolean isDrawn();

  /**
   * Clone is provided to facilitate copying and cloning of annotations.
   */
  Object clone() throws CloneNotSupportedException;
}
