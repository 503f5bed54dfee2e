/*
 * Immutable event pairing a lifecycle plugin with the transition it went through.
 */
package com.quatetix.mscope.common.lifecycle;

/**
 * A transition of a lifecycle plugin.
 */
public class LifecyclePluginEvent<S extends LifecycleStage<S>> {

  public enum Type {
    PLUGIN_STARTING, PLUGIN_STARTED, PLUGIN_FAILED, PLUGIN_STOPPING, PLUGIN_STOPPED
  }

  private final LifecyclePlugin<S> plugin;
  private final Type type;

  /**
   * Accepts a raw plugin and stores it as the typed one, so the stage type is not checked when the
   * event is built.
   */
  @SuppressWarnings("unchecked")
  public LifecyclePluginEvent(@SuppressWarnings("rawtypes") LifecyclePlugin plugin, Type type) {
    this.plugin = plugin;
    this.type = type;
  }

  public Type getType() {
    return type;
  }

  public LifecyclePlugin<S> getPlugin() {
    return plugin;
  }

  @Override
  public String toString() {
    // Calls getDescription on the plugin, so this throws if the event was built with a null
    // plugin.
    return type + " " + plugin.getDescription();
  }
}
