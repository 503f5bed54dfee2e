package com.quatetix.mscope.common.media.math;

/**
 * A unit in which measurements are shown. Measurements are kept in the base
 * unit (micrometres for distances, square micrometres for areas); a value in
 * the base unit divided by {@link #getFactor()} is the value in this unit.
 * {@link Object#toString()} gives the unit's label.
 */
public interface MeasurementUnit {

  /**
   * The size of this unit in the base unit.
   */
  double getFactor();
}
