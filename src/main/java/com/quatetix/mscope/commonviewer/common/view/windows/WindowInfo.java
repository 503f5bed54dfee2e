/*
 * Describes a window by name and description on top of the toggle model.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.ToggleModel;

/** <p>Data describing a window</p> */
public interface WindowInfo extends ToggleModel {

  /**
   * Placeholder with no content: empty name, null description, off and not complete; setOn and the
   * listener methods do nothing.
   */
  WindowInfo EMPTY = new WindowInfo() {
    @Override
    public String getName() {
      return "";
    }

    @Override
    public String getDescription() {
      return null;
    }

    @Override
    public boolean isOn() {
      return false;
    }

    @Override
    public void setOn(boolean on) {
    }

    @Override
    public boolean isComplete() {
      return false;
    }

    public void addListener(ModelListener listener) {
    }

    public void removeListener(ModelListener listener) {
    }
  };

  String getName();
  String getDescription();
}
