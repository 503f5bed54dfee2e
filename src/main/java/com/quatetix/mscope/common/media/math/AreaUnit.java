package com.quatetix.mscope.common.media.math;

/**
 * Units of area; the base unit is the square micrometre.
 */
public enum AreaUnit implements MeasurementUnit {

  MICROMETER("\u00b5m\u00b2", 1),
  MILLIMETER("mm\u00b2", 1000 * 1000);

  private final String label;
  private final double factor;

  private AreaUnit(String label, double factor) {
    this.label = label;
    this.factor = factor;
  }

  @Override
  public double getFactor() {
    return factor;
  }

  @Override
  public String toString() {
    return label;
  }
}
