/*
 * Provides the "previous" view policy from a navigation property container: it is active while the
 * container reports an invalid state and available while the navigated parameter is true. It
 * observes the container and notifies its own observers only when the active flag flips. activate
 * does nothing, and release destroys the policy, detaching it from the container.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Observable2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;

/**
 * View policy for the "previous" view, active while the navigation state is not valid.
 */
class PreviousViewPolicy extends Observable2<InitialViewPolicy> implements
    PropertyHolder<NavigationParameter>, InitialViewPolicy {

  private final PropertyContainer<NavigationParameter> state;
  /**
   * Cached value of !state.isValid(), kept so onChanged can tell a real flip from a repeated
   * value.
   */
  private boolean previousAvailable;

  PreviousViewPolicy(final PropertyContainer<NavigationParameter> state) {
    this.state = state;
    state.addObserver(this);
    // Previous is available initially when state is not valid
    previousAvailable = !state.isValid();
  }

  @Override
  public void destroy() {
    try {
      state.removeObserver(this);
    } finally {
      super.destroy();
    }
  }

  @Override
  public boolean isAvailable() {
    return state.getValue(NavigationParameter.navigatedParam);
  }

  @Override
  public boolean isActive() {
    return previousAvailable;
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

  @Override
  public Lifespan getLifespan() {
    return Lifespan.USE_FOREVER;
  }

  @Override
  public void activate() {
  }

  @Override
  public void release() {
    destroy();
  }

  @Override
  public String getName() {
    return "previous";
  }

  @Override
  public void onChanged(final PropertyContainer<NavigationParameter> source,
      final PropertyConditions<NavigationParameter> conditions) {
    final boolean nowAvailable = !state.isValid();
    // Changes that leave validity as it was are swallowed, e.g. a center change while the state
    // stays valid notifies no one.
    if (previousAvailable != nowAvailable) {
      previousAvailable = nowAvailable;
      notifyObservers(this);
    }
  }

}
