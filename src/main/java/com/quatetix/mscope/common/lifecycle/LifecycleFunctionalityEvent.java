/*
 * Immutable event telling listeners that a lifecycle's whole functionality started or failed. It
 * holds the manager concerned and the event type.
 */
package com.quatetix.mscope.common.lifecycle;

/**
 * The functionality of a lifecycle started or failed.
 */
public class LifecycleFunctionalityEvent<S extends LifecycleStage<S>> {

  public enum Type {
    FUNCTIONALITY_STARTED, FUNCTIONALITY_FAILED
  }

  private final LifecycleManager<S> manager;
  private final Type type;

  public LifecycleFunctionalityEvent(LifecycleManager<S> manager, Type type) {
    this.manager = manager;
    this.type = type;
  }

  public Type getType() {
    return type;
  }

  public LifecycleManager<S> getManager() {
    return manager;
  }
}
