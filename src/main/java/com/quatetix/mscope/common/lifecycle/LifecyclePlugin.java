package com.quatetix.mscope.common.lifecycle;

/**
 * One part of a lifecycle, started and stopped by its manager in the order of its priority.
 *
 * @param <S> the stages of the lifecycle
 */
@SuppressWarnings("rawtypes")
public interface LifecyclePlugin<S extends LifecycleStage<S>> extends Comparable {

  boolean isStarted();

  void start() throws LifecyclePluginException;

  void stop();

  void addListener(LifecyclePluginListener<S> listener);

  void removeListener(LifecyclePluginListener<S> listener);

  String getDescription();

  void destroy();

  /**
   * @return true if the lifecycle fails when this plugin fails to start
   */
  boolean isMandatory();

  /**
   * @return the plugin's place in the start order: lower starts first
   */
  int getPriority();
}
