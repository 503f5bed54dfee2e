/*
 * Keys for the per-display measurement state: whether the grid and the scale bar are shown. Each
 * key fixes a Boolean type and a default, and parameterSet lists both so that a store can be built
 * from them.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.PropertySet;
import actiontrigger.ParameterSet2;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

public enum MeasurementStateParameter {
  SHOW_GRID,
  SHOW_SCALE;

  /**
   * The grid starts hidden.
   */
  public static final TypedProperty.SameTypeProperty<Boolean, MeasurementStateParameter> showGridParameter =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
          SHOW_GRID, false);
  /**
   * The scale bar starts shown.
   */
  public static final TypedProperty.SameTypeProperty<Boolean, MeasurementStateParameter> showScaleParameter =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
          SHOW_SCALE, true);

  public static final PropertySet<MeasurementStateParameter> parameterSet =
      new ParameterSet2<>(showGridParameter, showScaleParameter);

}
