package com.quatetix.mscope.common.media.annotation;

/**
 * Offers the text positions at which the title of a shape may be shown.
 */
public interface TextPositionOptionSource {

  /**
   * The positions the shape supports, in the order they are offered.
   */
  Iterable<TextPosition> getTextPositions();

  /**
   * The position used when none, or one the shape does not support, is given.
   */
  TextPosition getDefaultTextPosition();
}
