package com.quatetix.mscope.common.media.annotation;

/**
 * Where the title of an annotation is shown relative to its shape.
 * <p>
 * For box-like shapes (rectangle, oval, fixed point, poly-point shapes) the
 * positions name the corners, the middles of the sides and the centre of the
 * shape's box. For line shapes (arrow, fixed arrow, tape) {@link #TOP} is the
 * tip (the first point), {@link #BOTTOM} the tail (the second point),
 * {@link #RIGHT} and {@link #LEFT} the two sides of the line at its middle
 * (side A and side B) and {@link #CENTER} the middle of the line.
 * <p>
 * The stored title placement ({@link Annotation#getTitlePlacement()}) codes
 * these as row * 10 + column: -1 NONE, 0 TOP_LEFT, 1 TOP, 2 TOP_RIGHT,
 * 10 LEFT, 11 CENTER, 12 RIGHT, 20 BOTTOM_LEFT, 21 BOTTOM, 22 BOTTOM_RIGHT.
 */
public enum TextPosition {
  NONE,
  TOP_LEFT, TOP, TOP_RIGHT,
  LEFT, CENTER, RIGHT,
  BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT
}
