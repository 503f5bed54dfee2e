/*
 * Defines the trace overlay's two actions, toggle visibility and reset history. The static
 * registry holds the keys as fixed actions with no commands. buildActions binds the same keys to
 * concrete commands on a given parameter model and state model.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.EnumAction;
import actiontrigger.FixedEnumAction;
import actiontrigger.KeyAbsentRule;
import actiontrigger.MultiCommand;
import actiontrigger.PropertyModel;
import actiontrigger.ToggleCommand;

import com.quatetix.mscope.common.Destroyable;

enum ThumbnailTraceAction {
  TOGGLE_VISIBLE,
  RESET_HISTORY;

  public static final ActionKey<ThumbnailTraceAction> toggleVisibleAction =
      new ActionKeyImpl<>(TOGGLE_VISIBLE);
  public static final ActionKey<ThumbnailTraceAction> resetHistoryAction =
      new ActionKeyImpl<>(RESET_HISTORY);

  /**
   * Prototype scope with no commands bound to either key.
   */
  static final ActionScope<ThumbnailTraceAction> actions = new ActionRegistry<>(Destroyable.NONE,
      new FixedEnumAction<>(toggleVisibleAction),
      new FixedEnumAction<>(resetHistoryAction)
  );

  /**
   * Toggle flips visibleSpec in the state model. Reset pairs a MultiCommand on traceAreaSpec with
   * a KeyAbsentRule on the same spec. Each call returns a new registry; ThumbnailTraceItem
   * destroys it when its slide listener is destroyed.
   */
  static ActionRegistry<ThumbnailTraceAction> buildActions(
      PropertyModel<ThumbnailTraceParameter> paramModel,
      PropertyModel<ThumbnailTraceStateParameter> stateModel)
  {
    return new ActionRegistry<>(Destroyable.NONE,
        new EnumAction<>(toggleVisibleAction,
            new ToggleCommand(ThumbnailTraceStateParameter.visibleSpec, stateModel)),
        new EnumAction<>(resetHistoryAction,
            new MultiCommand(paramModel, ThumbnailTraceParameter.traceAreaSpec),
            new KeyAbsentRule(paramModel, ThumbnailTraceParameter.traceAreaSpec))
    );
  }
}
