/*
 * Units of length, each with its size in micrometres as factor, so MILLIMETER's 1000 means 1 mm
 * equals 1000 µm.
 */
package com.quatetix.mscope.common.media.math;

/**
 * Units of length; the base unit is the micrometre.
 */
public enum DistanceUnit implements MeasurementUnit {

  MICROMETER("\u00b5m", 1),
  MILLIMETER("mm", 1000);

  private final String label;
  private final double factor;

  private DistanceUnit(String label, double factor) {
    this.label = label;
    this.factor = factor;
  }

  @Override
  public double getFactor() {
    return factor;
  }

  @Override
  public String toString() {
    // A unit prints as its short symbol, such as "mm".
    return label;
  }
}
