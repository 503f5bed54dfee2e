package com.quatetix.mscope.common.lifecycle;

/**
 * Listens for the start or failure of a lifecycle's whole functionality.
 */
public interface LifecycleFunctionalityListener<S extends LifecycleStage<S>> {

  void onFunctionalityEvent(LifecycleFunctionalityEvent<S> event);
}
