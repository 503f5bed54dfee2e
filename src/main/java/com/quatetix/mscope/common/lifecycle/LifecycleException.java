package com.quatetix.mscope.common.lifecycle;

/**
 * A lifecycle could not be started.
 */
public class LifecycleException extends Exception {

  public LifecycleException(String message, Throwable cause) {
    super(message, cause);
  }
}
