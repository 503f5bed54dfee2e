/*
 * Adapts an action handler to the view policy interface by observing the handler and re-announcing
 * each change as a change of this policy. Being active follows the handler's enabled flag,
 * persistence follows whether the "system" action is active, and activate runs that action.
 * release and destroy both detach the observer.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Observable2;
import actiontrigger.Observer2;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;

/**
 * Forwards the state of an action manager as a view policy.
 */
class ActionManagerViewPolicy extends Observable2<InitialViewPolicy> implements
    InitialViewPolicy {

  private final String name;
  private final ActionHandler actionManager;

  ActionManagerViewPolicy(final String name, final ActionHandler actionManager) {
    this.name = name;
    this.actionManager = actionManager;
    // Field initializers run before the constructor body, so the listener declared further down
    // already exists here.
    actionManager.addObserver(actionListener);
  }

  @Override
  public void destroy() {
    try {
      // The handler observer is removed before the base class tears down; the finally still runs
      // that teardown if removal throws.
      actionManager.removeObserver(actionListener);
      actionListener = null;
    } finally {
      super.destroy();
    }
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public boolean isActive() {
    return actionManager.isEnabled();
  }

  @Override
  public boolean isPersistent() {
    return actionManager.isActive("system");
  }

  @Override
  public Lifespan getLifespan() {
    return Lifespan.USE_FOREVER;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void activate() {
    actionManager.execute("system");
  }

  @Override
  public void release() {
    destroy();
  }

  private Observer2<ActionContext> actionListener = new Observer2<ActionContext>() {

    @Override
    public void onChanged(final ActionContext context) {
      // context not actually used here
      notifyObservers(ActionManagerViewPolicy.this);
    }
  };

}
