package com.quatetix.mscope.common.lifecycle;

/**
 * A lifecycle plugin failed to start or stop.
 */
public class LifecyclePluginException extends Exception {

  public LifecyclePluginException(String message, Throwable cause) {
    super(message, cause);
  }
}
