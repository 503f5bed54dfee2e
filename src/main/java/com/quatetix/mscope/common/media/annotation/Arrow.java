/*
 * Arrow shape of type 4 built on the two-point base. Its two endpoints are its only handles, text
 * anchors are derived from the vector between them, and hits are tested against the segment
 * joining them.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.Offset;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * An Arrow annotation shape, defined with two points (one p1, and one p2).
 */
public class Arrow extends AbstractDualPointShape {

  // - Properties ------------------------------------------------------------
  @Override
  public int getShapeType() { return 4; }

  // - Operations ------------------------------------------------------------
  @Override
  public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension mediaSize) {
    final Map<AnnotationShape.Direction, PixelLocation> map = new HashMap<AnnotationShape.Direction, PixelLocation>();
    map.put(Direction.X1Y1, new PixelLocation(getFirstPoint(), mediaSize));
    map.put(Direction.X2Y2, new PixelLocation(getSecondPoint(), mediaSize));
    return map;
  }

  @Override
  public void setHandleLocation(RelativeLocation loc, AnnotationShape.Direction handle, PixelDimension mediaSize) {
    // Only X1Y1 moves the first endpoint; every other handle value, NONE included, moves the
    // second, and mediaSize is not used.
    if (handle == AnnotationShape.Direction.X1Y1) {
      setX1(loc.getX());
      setY1(loc.getY());
    } else {
      setX2(loc.getX());
      setY2(loc.getY());
    }
  }

  @Override
  public Iterable<TextPosition> getTextPositions() {
    return Arrays.asList(TextPosition.BOTTOM, TextPosition.TOP, TextPosition.CENTER, TextPosition.LEFT, TextPosition.RIGHT);
  }

  @Override
  public TextPosition getDefaultTextPosition() {
    return TextPosition.BOTTOM;
  }

  @Override
  protected PixelLocation getTextAnchor(TextPosition position, PixelDimension dim) {
    if (position == TextPosition.CENTER) {
      return getAnchor(dim);
    }

    // Non-center text is placed from the first endpoint together with the offset to the second
    // endpoint, scaled to the media size by Offset, and anchorFor chooses the spot for the
    // position.
    RelativeLocation loc1 = new RelativeLocation(getX1(), getY1());
    Offset dist = loc1.offsetTo(new RelativeLocation(getX2(), getY2()));
    double offsetX = dist.getScaledX(dim);
    double offsetY = dist.getScaledY(dim);

    return anchorFor(position, loc1, offsetX, offsetY, dim);
  }

  @Override
  public boolean hitTest(RelativeLocation location, PixelDimension dim, double lineSize) {
    // The tolerance passed is (lineSize + 4) squared, which is 49 for a line width of 3.
    final double spread = Math.pow(lineSize + 4, 2);
    return isNearRelativeSegment(location, getFirstPoint(), getSecondPoint(), dim, spread);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Builds a fresh Arrow and copies both points and the rotation, so Object.clone is never
    // involved.
    Arrow result = new Arrow();
    result.setX1(getX1());
    result.setX2(getX2());
    result.setY1(getY1());
    result.setY2(getY2());
    result.setRotation(getRotation());
    return result;
  }
}
