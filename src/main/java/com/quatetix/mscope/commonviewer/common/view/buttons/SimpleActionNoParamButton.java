package com.quatetix.mscope.commonviewer.common.view.buttons;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

/**
 * A flat button that runs its action, as the user, when it is clicked.
 */
public class SimpleActionNoParamButton extends AbstractActionNoParamButton {

  public SimpleActionNoParamButton(ActionHandler handler) {
    super(handler);
    init();
  }
}
