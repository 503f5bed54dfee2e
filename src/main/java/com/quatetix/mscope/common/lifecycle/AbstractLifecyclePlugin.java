package com.quatetix.mscope.common.lifecycle;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * An abstract {@link LifecyclePlugin} implementation,
 * you can use this class as an easy start to your lifecycle plugin
 * implementation by overriding some simple methods.
 *
 * <p>To create a new plugin, you first identify the stage-transitions
 * that you want to expose for it in your implementation (simple start
 * and stop will most likely suffice for most cases) by listing them
 * in an enumeration that implements the {@link LifecycleStage}
 * interface.
 * Fire events with your subtypes when your plugin transitions from one
 * stage to the next, or fails to make the transition.
 */
public abstract class AbstractLifecyclePlugin<S extends LifecycleStage<S>> implements LifecyclePlugin {

  private static final Logger LOGGER = Logger.getLogger(AbstractLifecyclePlugin.class);

  private final LifecycleManager manager;

  private final List<LifecyclePluginListener<S>> listeners =
      new ArrayList<LifecyclePluginListener<S>>();

  private final Object listenersLock = new Object();

  private boolean started;

  protected AbstractLifecyclePlugin(LifecycleManager manager) {

    started = false;

    this.manager = manager;
  }

  @Override
  public boolean isStarted() {
    return started;
  }

  /**
   * Compares this plugin with the given one for order,
   * uses the plugin's {@link #getPriority()} method.
   */
  public int comparePriority(LifecyclePlugin plugin) {
    // Negative when this plugin's priority is lower, so sorting puts the lowest priority first;
    // for example 2 - 5 = -3.
    return getPriority() - plugin.getPriority();
  }

  /**
   * Performs the actual starting of the plugin, calling
   * the abstract {@link #doStart()} method which
   * subclasses are required to implement.
   *
   * <p>If the plugin fails to start and the plugin was
   * flagged as {@link #isMandatory()},
   * a {@link LifecyclePluginException} will
   * be thrown after the plugin has
   * fired a {@link LifecyclePluginEvent.Type#PLUGIN_FAILED} event.
   *
   * @throws LifecyclePluginException if the plugin failed to start
   */
  @Override
  public final void start() throws LifecyclePluginException {

    // A second start on a started plugin returns at once and fires no events.
    if (isStarted()) {
      return;
    }

    fireEvent(new LifecyclePluginEvent<S>(this, LifecyclePluginEvent.Type.PLUGIN_STARTING));

    try {

      doStart();

      // The flag is set before STARTED is fired, so listeners such as the manager's all-started
      // check already see this plugin as started.
      started = true;
      fireEvent(new LifecyclePluginEvent<S>(this, LifecyclePluginEvent.Type.PLUGIN_STARTED));

    } catch (LifecyclePluginException e) {

      LOGGER.warn("Error while trying to start plugin "
              + getDescription(), e);

      // FAILED is fired for every failure. Only a mandatory plugin rethrows; an optional one is
      // logged and left not started.
      fireEvent(new LifecyclePluginEvent<S>(this, LifecyclePluginEvent.Type.PLUGIN_FAILED));

      if (isMandatory()) {
        throw e;
      }
    }
  }

  /**
   * Action to start this plugin.
   *
   * @throws LifecyclePluginException if the plugin failed to start
   */
  protected abstract void doStart() throws LifecyclePluginException;

  /**
   * Performs the actual stopping of the plugin, calling
   * the abstract {@link #doStop()} method which
   * subclasses are required to implement.
   */
  @Override
  public final void stop() {

    // Stopping a plugin that never started does nothing and fires no events.
    if (!isStarted()) {
      return;
    }

    fireEvent(new LifecyclePluginEvent<S>(this, LifecyclePluginEvent.Type.PLUGIN_STOPPING));

    try {

      doStop();

      // If doStop throws, started stays true and no STOPPED event fires. Any Throwable here is
      // logged and not rethrown.
      started = false;
      fireEvent(new LifecyclePluginEvent<S>(this, LifecyclePluginEvent.Type.PLUGIN_STOPPED));

    } catch (Throwable e) {

      LOGGER.warn("Error while trying to stop plugin " + getDescription(), e);
    }
  }

  /**
   * Action to stop this plugin.
   *
   * @throws LifecyclePluginException if the plugin failed to stop
   */
  protected abstract void doStop() throws LifecyclePluginException;

  @Override
  public void addListener(LifecyclePluginListener listener) {
    synchronized (listenersLock) {
      listeners.add(listener);
    }
  }

  @Override
  public void removeListener(LifecyclePluginListener listener) {
    synchronized (listenersLock) {
      listeners.remove(listener);
    }
  }

  /**
   * Passes the given event to all registered listeners,
   * using the copy-on-write approach (update the list only,
   * copy and iterate from copy) to ensure thread safety of
   * listener list manipulation.
   *
   * @param event the event to pass to listeners
   * @see #addListener(LifecyclePluginListener)
   */
  protected void fireEvent(LifecyclePluginEvent<S> event) {

    List<LifecyclePluginListener<S>> listenersCopy;

    synchronized (listenersLock) {
      // Listeners are called from a snapshot taken under the lock, so they may add or remove
      // listeners while an event is delivered.
      listenersCopy = new ArrayList<LifecyclePluginListener<S>>(listeners);
    }

    for (LifecyclePluginListener<S> listener : listenersCopy) {
      listener.onPluginEvent(event);
    }
  }

  @Override
  public String getDescription() {
    return getClass().toString();
  }

  @Override
  public final void destroy() {

    // Destroy does not call stop; a started plugin stays started unless onDestroy stops it.
    onDestroy();

    synchronized (listenersLock) {
      listeners.clear();
    }
  }

  /**
   * As part of the {@link #destroy()} method implementation,
   * this method is called before the listener list is destroyed.
   *
   * <p>This can be utilized to stop any active components of the implementation
   * that make use of the {@link #fireEvent(LifecyclePluginEvent)} method
   * and therefore need the listener list to execute.
   */
  protected void onDestroy() {

  }

  @Override
  public int compareTo(Object other) {
    // The argument is cast, so comparing with anything that is not a LifecyclePlugin throws
    // ClassCastException.
    return comparePriority((LifecyclePlugin) other);
  }
}
