package com.quatetix.mscope.common.media.annotation;

/**
 * Default colours of a new annotation, as 0xRRGGBB values.
 */
public final class AnnotationConstants {

  /** Default fill colour: yellow. */
  public static final int a = 0xFFFF00;

  /** Default highlight colour: cyan. */
  public static final int b = 0x00FFFF;

  /** Default title text colour: black. */
  public static final int c = 0x000000;

  /** Default line colour: green. */
  public static final int d = 0x00FF00;

  private AnnotationConstants() {
  }
}
