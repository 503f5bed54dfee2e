package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.CompletableModel;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;

/**
 * Base of the models behind views: its {@link ModelListener}s are told of its changes on the event
 * dispatch thread. A view model can be switched on and off (a window shown or hidden).
 */
public abstract class BaseView extends CompletableModel<ModelListener> {

  private volatile boolean on;

  protected BaseView() {
    super(ModelListener.EDT_DISPATCHER);
  }

  /**
   * Tells the listeners of the given kinds of change.
   */
  protected void fireModelEvent(NewModelChangeEventType... types) {
    fireEventTypes(types);
  }

  public boolean isOn() {
    return on;
  }

  public void setOn(boolean on) {
    if (this.on != on) {
      this.on = on;
      fireModelEvent(NewModelChangeEventType.CHANGED);
    }
  }
}
