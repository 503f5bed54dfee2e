/*
 * Names every measurement command the viewer can trigger and gives each one a typed key for
 * raising it. ActionKey constants fire with no value. ValueKey constants carry a payload: a Double
 * for a grid size, or a RelativeLocation for a tape point. The static actionGroup lists fixed
 * actions for six of these keys. MeasurementComponent wraps that group in an ActionHolder to seed
 * its per-view action cache, and MeasurementActionSet binds the working commands to the same keys.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.RelativeLocation;

public enum MeasurementAction {
  GRID_TOGGLE,
  INCREMENT_GRID_SIZE,
  DECREMENT_GRID_SIZE,
  SET_GRID_SIZE,
  RESET_GRID_SIZE,
  SCALE_TOGGLE,
  START_TAPE,
  FINISH_TAPE,
  UPDATE_TAPE,
  RESET_TAPES,
  GRID_APPEARANCE_TOGGLE;

  /**
   * Each key wraps one constant. The shown callers register and fire actions through these keys,
   * never through the bare enum values.
   */
  public static final ActionKey<MeasurementAction> gridToggle = new ActionKeyImpl<>(GRID_TOGGLE);
  public static final ActionKey<MeasurementAction> gridSizeIncrement =
      new ActionKeyImpl<>(INCREMENT_GRID_SIZE);
  public static final ActionKey<MeasurementAction> gridSizeDecrement =
      new ActionKeyImpl<>(DECREMENT_GRID_SIZE);
  /**
   * The Double payload is the requested size. MeasurementActionSet passes it through a
   * non-negative mapper before it is stored.
   */
  public static final ValueKey<Double, MeasurementAction> gridSizeSet =
      new ValueKeyImpl<>(SET_GRID_SIZE);
  public static final ActionKey<MeasurementAction> gridSizeReset =
      new ActionKeyImpl<>(RESET_GRID_SIZE);
  public static final ActionKey<MeasurementAction> scaleToggle = new ActionKeyImpl<>(SCALE_TOGGLE);
  public static final ActionKey<MeasurementAction> tapesReset = new ActionKeyImpl<>(RESET_TAPES);
  public static final ValueKey<RelativeLocation, MeasurementAction> tapeStart =
      new ValueKeyImpl<>(START_TAPE);
  public static final ActionKey<MeasurementAction> tapeFinish = new ActionKeyImpl<>(FINISH_TAPE);
  public static final ValueKey<RelativeLocation, MeasurementAction> tapeUpdate =
      new ValueKeyImpl<>(UPDATE_TAPE);
  public static final ActionKey<MeasurementAction> gridAppearanceToggle = new ActionKeyImpl<>(GRID_APPEARANCE_TOGGLE);


  /**
   * Holds gridToggle, scaleToggle, tapesReset and the three tape keys. The grid size and grid
   * appearance keys are not in it. Its disposer is Destroyable.NONE.
   */
  static final ActionScope<MeasurementAction> actionGroup =
      new ActionRegistry<>(Destroyable.NONE,
          new FixedEnumAction<MeasurementAction>(gridToggle),
          new FixedEnumAction<MeasurementAction>(scaleToggle),
          new FixedEnumAction<MeasurementAction>(tapesReset),
          new FixedTypedAction<RelativeLocation, MeasurementAction>(tapeStart),
          new FixedEnumAction<MeasurementAction>(tapeFinish),
          new FixedTypedAction<RelativeLocation, MeasurementAction>(tapeUpdate));

}
