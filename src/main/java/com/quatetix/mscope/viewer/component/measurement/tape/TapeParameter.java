package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.DefaultModel;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertyModel;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.common.media.RelativeLocation;

/**
 * Parameters of a single tape measurement.
 */
public enum TapeParameter {
  /**
   * The constants identify the three stored values. Defaults are NONE for both points and 0 for
   * length, so a tape never dragged sums as 0 and draws no label.
   */
  START, END, LENGTH;

  /** Start point. */
  public static final TypedProperty.SameTypeProperty<RelativeLocation, TapeParameter> startKey =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<RelativeLocation, TapeParameter>(START,
          RelativeLocation.NONE);

  /** End point. */
  public static final TypedProperty.SameTypeProperty<RelativeLocation, TapeParameter> endKey =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<RelativeLocation, TapeParameter>(END,
          RelativeLocation.NONE);

  /**
   * Length of segment, from {@link #startKey} to {@link #endKey}.
   *
   * <p>Computed from relative locations and the media scale</p>
   */
  public static final TypedProperty.SameTypeProperty<Double, TapeParameter> lengthKey =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Double, TapeParameter>(LENGTH, 0d);

  /**
   * Properties associated with a tape.
   */
  public static final PropertySet<TapeParameter> parameterSet =
      new ParameterSet2<TapeParameter>(startKey, endKey, lengthKey);

  /**
   * Properties root for tape.
   */
  public static final PropertyModel<TapeParameter> parameterRoot =
      new DefaultModel<TapeParameter>(parameterSet);
}
