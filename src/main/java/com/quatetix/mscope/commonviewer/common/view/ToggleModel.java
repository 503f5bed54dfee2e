/*
 * Toggle state that can be read, set and observed through ModelListener callbacks.
 */
package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.ModelListenable;

/**
 *可监听的开关模型
 *
 */
public interface ToggleModel extends ModelListenable<ModelListener>, ObservableToggle {

  @Override
  boolean isOn();

  @Override
  void setOn(boolean on);
}
