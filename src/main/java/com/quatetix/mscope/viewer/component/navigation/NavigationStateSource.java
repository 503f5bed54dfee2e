/*
 * Turns changes of a navigation property container into change notifications of an observable
 * value, whose value is a snapshot of the layer, center, rotation and viewport parameters. It
 * registers with the container on construction and unregisters in destroy.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestValue;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

/**
 * Exposes the current navigation state as an observable value.
 */
class NavigationStateSource extends ObservableValue implements PropertyHolder<NavigationParameter> {

  private final PropertyContainer<NavigationParameter> state;

  NavigationStateSource(final PropertyContainer<NavigationParameter> state) {
    this.state = state;
    state.addObserver(this);
  }

  @Override
  public void destroy() {
    // The finally makes the base class teardown run even if removing the observer throws.
    try {
      state.removeObserver(this);
    } finally {
      super.destroy();
    }
  }

  /**
   * Creates a snapshot of the current viewport state.
   *
   * @return an ImageRequest containing the current viewport state
   */
  public ImageRequest snapshotState() {

    // Each call builds a new request object from the four parameters as read at that moment.
    final ImageRequest stateValue =
        new ImageRequestValue(state.getValue(NavigationParameter.virtualLayerParam),
            state.getValue(NavigationParameter.centerParam),
            state.getValue(NavigationParameter.rotationParam),
            state.getValue(NavigationParameter.viewportParam));
    return stateValue;
  }

  /**
   * The change set is not inspected: any container change notifies observers, who then pull a
   * fresh snapshot through get2.
   */
  public void onChanged(final PropertyContainer<NavigationParameter> container,
      final PropertyConditions<NavigationParameter> changes) {
    // forward
    notifyObservers();
  }

  @Override
  public Object get2() {
    return snapshotState();
  }

}
