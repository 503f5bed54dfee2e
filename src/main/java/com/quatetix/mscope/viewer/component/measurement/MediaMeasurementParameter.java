/*
 * Keys for the measurement data stored per media: the tape list, the active tape, the grid size
 * and the grid appearance. Each key fixes its value type and default, and parameterSet lists all
 * four for the media store. The two codecs and the collaboration sync read and write the tape list
 * through these keys.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.ObservableIterableParamIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyModel;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.viewer.component.measurement.grid.GridAppearanceActionExecution;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeParameter;

public enum MediaMeasurementParameter {
  TAPES, ACTIVE_TAPE, GRID_SIZE, GRID_APPEARANCE;

  /**
   * An observable list of tape models. The codecs and the collaboration sync clear it and then add
   * models through setKeyedProperty.
   */
  public static final ObservableIterableParamIdentifier<TapeParameter, PropertyContainer<TapeParameter>, PropertyModel<TapeParameter>, MediaMeasurementParameter> tapesParameter =
      new ObservableIterableParamIdentifier<>(TAPES);
  /**
   * Defaults to TapeParameter.parameterRoot. MeasurementActionSet's present and absent rules on
   * this key decide which tape actions are enabled.
   */
  public static final TypedProperty.SameTypeProperty<PropertyModel<TapeParameter>, MediaMeasurementParameter> activeTapeParameter =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(ACTIVE_TAPE, TapeParameter.parameterRoot);
  /**
   * Starts at 0.0. Actions change it in steps of 5, or set it through a mapper that clamps
   * negative values to 0.0.
   */
  public static final TypedProperty.SameTypeProperty<Double, MediaMeasurementParameter> gridSizeParameter =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
          GRID_SIZE, 0.0);
  /**
   * Starts at STANDARD. GridAppearanceActionExecution is the command bound to the appearance
   * toggle.
   */
  public static final TypedProperty.SameTypeProperty<GridAppearanceActionExecution.GridAppearance, MediaMeasurementParameter> gridAppearanceParameter =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
          GRID_APPEARANCE, GridAppearanceActionExecution.GridAppearance.STANDARD);

  /**
   * Lists all four keys, so the media store described by componentParameters holds each of them.
   */
  public static final PropertySet<MediaMeasurementParameter> parameterSet =
      new ParameterSet2<>(tapesParameter, activeTapeParameter, gridSizeParameter, gridAppearanceParameter);

}
