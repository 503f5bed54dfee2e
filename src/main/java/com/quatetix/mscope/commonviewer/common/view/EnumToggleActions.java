/*
 * Builds an enum-keyed action whose runnables each flip a shared ObservableToggle between on and
 * off.
 */
package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.Condition;
import actiontrigger.EnumAction;

public class EnumToggleActions<A extends Enum<A>> extends EnumAction<A> {

  public EnumToggleActions(ActionKey<A> key, ObservableToggle toggle, Condition... conditions) {
    // The toggle is wrapped in a factory so the superclass can create actions on demand; the
    // conditions are passed through unchanged.
    super(key, new ToggleActionFactory(toggle), conditions);
  }

  private static class ToggleActionFactory implements ActionFactory {

    private final ObservableToggle toggle;

    private ToggleActionFactory(ObservableToggle toggle) {
      this.toggle = toggle;
    }

    @Override
    public Action2 create(String p) {
      // The parameter p is ignored, so every parameter value yields an action that does the same
      // thing.
      return new Action2() {
        @Override
        public void run() {
          // Reads and then writes the state, so each run inverts it: on becomes off and off
          // becomes on.
          toggle.setOn(!toggle.isOn());
        }
      };
    }
  }
}
