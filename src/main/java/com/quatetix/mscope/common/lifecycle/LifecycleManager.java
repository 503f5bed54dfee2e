package com.quatetix.mscope.common.lifecycle;

/**
 * Manages the plugins of a lifecycle.
 *
 * @param <S> the stages of the lifecycle
 */
public interface LifecycleManager<S extends LifecycleStage<S>> {

  LifecyclePlugin<S>[] getPlugins();

  String getDescription();

  void destroy();
}
