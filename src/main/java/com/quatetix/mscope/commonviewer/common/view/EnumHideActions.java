package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.Condition;
import actiontrigger.EnumAction;

/**
 * The action that switches a toggle off, such as the close button of a window.
 */
public class EnumHideActions<A extends Enum<A>> extends EnumAction<A> {

  public EnumHideActions(ActionKey<A> key, final ObservableToggle toggle, Condition... conditions) {
    // The parameter is ignored. Every created action only switches the toggle off, so running it
    // again changes nothing.
    super(key, new ActionFactory() {
      @Override
      public Action2 create(String p) {
        return new Action2() {
          @Override
          public void run() {
            toggle.setOn(false);
          }
        };
      }
    }, conditions);
  }
}
