/*
 * Binds an action key to an action that switches an ObservableToggle off. The constructor hands
 * EnumAction a factory, and each action that factory creates calls setOn(false) on the same toggle
 * when it runs.
 */
package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.Condition;
import actiontrigger.EnumAction;

/**
 * The action of a window's hide button: it switches the toggle off.
 *
 * @param <A> the action enumeration
 */
public class EnumButton<A extends Enum<A>> extends EnumAction<A> {

  public EnumButton(ActionKey<A> key, ObservableToggle toggle, Condition... conditions) {
    super(key, new HideActionFactory(toggle), conditions);
  }

  private static class HideActionFactory implements ActionFactory {

    private final ObservableToggle toggle;

    private HideActionFactory(ObservableToggle toggle) {
      this.toggle = toggle;
    }

    @Override
    public Action2 create(String p) {
      return new Action2() {
        @Override
        public void run() {
          toggle.setOn(false);
        }
      };
    }
  }
}
