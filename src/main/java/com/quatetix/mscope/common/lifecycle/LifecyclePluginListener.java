package com.quatetix.mscope.common.lifecycle;

/**
 * Listens to the transitions of lifecycle plugins.
 */
public interface LifecyclePluginListener<S extends LifecycleStage<S>> {

  void onPluginEvent(LifecyclePluginEvent<S> event);
}
