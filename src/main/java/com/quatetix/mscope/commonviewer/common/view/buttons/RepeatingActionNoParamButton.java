package com.quatetix.mscope.commonviewer.common.view.buttons;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

/**
 * A flat button that repeats its action while it is held down.
 */
public class RepeatingActionNoParamButton extends AbstractRepeatingActionNoParamButton {

  public RepeatingActionNoParamButton(ActionHandler handler, int initialDelay, int interval) {
    super(handler, initialDelay, interval);
    init();
  }
}
