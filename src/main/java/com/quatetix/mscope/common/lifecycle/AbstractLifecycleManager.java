package com.quatetix.mscope.common.lifecycle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * An abstract {@link LifecycleManager} implementation, you can use this class as an easy
 * start to jump-up your lifecycle manager.
 *
 * <p>To be used as a start-off point for a new {@link LifecycleManager}
 * implementation. Your manager should add its plugins through the use of the
 * {@link #addPlugin(LifecyclePlugin) addPlugin(plugin)} method, which will setup
 * all needed event listeners. Furthermore, your manager should take care of
 * stopping all of its plugins at that time when appropriate, through
 * either an overridden {@link #destroy()} method, or an internally initiated
 * call to the interface-defined {@link #destroy()} method.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractLifecycleManager<S extends LifecycleStage<S>> implements
    LifecycleManager<S>, LifecyclePluginListener<S> {

  private static final Logger LOGGER = Logger.getLogger(AbstractLifecycleManager.class);

  private final List<LifecyclePlugin<S>> plugins =
      new LinkedList<LifecyclePlugin<S>>();

  private final List<LifecycleFunctionalityListener<S>> listeners =
      new LinkedList<LifecycleFunctionalityListener<S>>();

  /**
   * Adds the given plugin to the internal list of
   * managed plugins, and registers itself as a
   * {@link LifecyclePluginListener} with the plugin's event source.
   * The inserting process takes care to synchronize on the
   * internal plugin list.
   *
   * @param plugin the plugin that is now managed by this manager
   */
  protected void addPlugin(LifecyclePlugin<S> plugin) {

    // Both steps run under the plugin lock, so getPlugins, destroy and the all-started check in
    // onPluginStarted wait until the plugin is both listened to and listed.
    synchronized (plugins) {
      plugin.addListener(this);
      plugins.add(plugin);
    }
  }

  /**
   * Retrieves an array with the plugins that
   * are currently managed by this manager.
   */
  @Override
  public LifecyclePlugin<S>[] getPlugins() {

    LifecyclePlugin<S>[] result;

    synchronized (plugins) {
      // Generic arrays cannot be created directly, so a raw array is cast. It is sized while the
      // lock is held, so toArray fills it in place and returns the same array.
      result = (LifecyclePlugin<S>[]) new LifecyclePlugin[plugins.size()];
      plugins.toArray(result);
    }

    return result;
  }

  /**
   * Implementation of the {@link LifecyclePluginListener} method,
   * is called by {@link LifecyclePlugin} implementations to 
   * notify a manager about a state-transition.
   *
   * <p>Started and failed events are passed on to the
   * {@link #onPluginStarted(LifecyclePluginEvent)} and
   * {@link #onPluginFailed(LifecyclePluginEvent)} methods,
   * which are open for extension. Other events are only
   * logged at debug level.
   */
  @Override
  public void onPluginEvent(LifecyclePluginEvent<S> event) {

    // Only started and failed events lead to further work. Starting, stopping and stopped events
    // end in the debug log.
    switch (event.getType()) {
      case PLUGIN_STARTED: {
        onPluginStarted(event);
        break;
      }
      case PLUGIN_FAILED:
        onPluginFailed(event);
        break;
      default: {
        if (LOGGER.isDebugEnabled()) {
          LOGGER.debug("Received event from plugin " + event);
        }
      }
    }
  }

  /**
   * Called by {@link #onPluginEvent(LifecyclePluginEvent)},
   * this method will traverse all registered {@link LifecyclePlugin}
   * instances, checking if they all have been started. If so,
   * a {@link LifecycleFunctionalityEvent} will be fired.
   *
   * @param event the plugin event signaling start-up of a plugin
   */
  protected void onPluginStarted(LifecyclePluginEvent<S> event) {

    // With no plugins registered the loop never runs, so functionality-started is still fired.
    boolean completelyStarted = true;
    List<LifecyclePlugin<S>> pluginsCopy;

    synchronized (plugins) {
      // The snapshot is taken under the lock and checked outside it, so isStarted calls never run
      // while the plugin lock is held.
      pluginsCopy = new ArrayList<LifecyclePlugin<S>>(plugins);
    }

    for (LifecyclePlugin<S> plugin : pluginsCopy) {

      // The first plugin that is not started ends the check. A failed optional plugin stays not
      // started, so it keeps functionality-started from firing.
      if (!plugin.isStarted()) {
        completelyStarted = false;
        break;
      }
    }

    if (completelyStarted) {

      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("Finished start-up sequence.");
      }

      fireFunctionalityEvent(new LifecycleFunctionalityEvent<S>(
          this, LifecycleFunctionalityEvent.Type.FUNCTIONALITY_STARTED));
    }
  }

  /**
   * Called by {@link #onPluginEvent(LifecyclePluginEvent)},
   * this method will fire a {@link LifecycleFunctionalityEvent}
   * if the plugin that failed to start was marked
   * {@link LifecyclePlugin#isMandatory()}.
   *
   * @param event the plugin event signaling failure to start-up
   */
  protected void onPluginFailed(LifecyclePluginEvent<S> event) {

    // Failures of non-mandatory plugins fire nothing here; they only leave the all-started check
    // unsatisfied.
    if (event.getPlugin().isMandatory()) {

      LOGGER.warn("Mandatory plugin " + event.getPlugin()
          + " failed, therefore functionality failed");

      fireFunctionalityEvent(new LifecycleFunctionalityEvent<S>(
          this, LifecycleFunctionalityEvent.Type.FUNCTIONALITY_FAILED));
    }
  }

  /**
   * Passes the given event to all registered listeners,
   * using the copy-on-write approach (update the list only,
   * copy and iterate from copy) to ensure thread safety of
   * listener list manipulation.
   *
   * @param event the event to pass to listeners
   */
  protected void fireFunctionalityEvent(LifecycleFunctionalityEvent<S> event) {

    List<LifecycleFunctionalityListener<S>> listenersCopy;

    // Listeners are notified from a copy outside the lock, so a listener can change the listener
    // list during notification.
    synchronized (listeners) {
      listenersCopy =
          new ArrayList<LifecycleFunctionalityListener<S>>(listeners);
    }

    for (LifecycleFunctionalityListener<S> listener : listenersCopy) {
      listener.onFunctionalityEvent(event);
    }
  }

  @Override
  public String getDescription() {
    return getClass().toString();
  }

  /**
   * Will destroy all registered plugins, and then clean up
   * its internal structures (the plugin list and the listener list).
   */
  @Override
  public void destroy() {

    synchronized (plugins) {

      // Unregistering before destroy means events a plugin fires from its own destroy no longer
      // reach this manager.
      for (LifecyclePlugin<S> plugin : plugins) {
        plugin.removeListener(this);
        plugin.destroy();
      }

      plugins.clear();
    }

    // Functionality listeners are dropped after the plugins are destroyed, so no event reaches
    // them after this call.
    synchronized (listeners) {
      listeners.clear();
    }
  }
}
