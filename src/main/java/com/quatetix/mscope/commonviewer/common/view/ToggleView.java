/*
 * Exposes a ToggleModel's on state as an observable value, re-notifying its own observers for
 * every model event.
 */
package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.ObservableValue;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;

/**
 * 切换器视图
 *
 */
public class ToggleView extends ObservableValue implements ModelListener {

  private final ToggleModel toggleModel;

  public ToggleView(ToggleModel toggleModel) {
    this.toggleModel = toggleModel;
    // Registers in the constructor, so destroy must be called to detach the view from the model.
    toggleModel.addListener(this);
  }

  @Override
  public void destroy() {
    try {
      // The listener is removed before the superclass cleanup, and the finally block makes that
      // cleanup run even if removal throws.
      toggleModel.removeListener(this);
    }
    finally {
      super.destroy();
    }
  }

  public Boolean getState() {
    return toggleModel.isOn();
  }

  @Override
  public void onModelEvent(ModelEvent event) {
    // Any model event triggers a notification, whatever its type, and observers re-read the state
    // through getState.
    notifyObservers();
  }

  @Override
  public Object get2() {
    return getState();
  }
}
