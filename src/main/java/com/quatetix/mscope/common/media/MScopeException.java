/*
 * Checked exception with constructors for no detail, a message, or a wrapped cause.
 */
package com.quatetix.mscope.common.media;

public class MScopeException extends Exception {
  public MScopeException() {
  }

  public MScopeException(String s) {
    super(s);
  }

  public MScopeException(Throwable e) {
    super(e);
  }
}
