/*
 * Base for configurable objects that register with a disposal registry on construction and set a
 * flag once disposed; configure does nothing by default.
 */
package com.quatetix.mscope.common.util.lifecycle;

import com.quatetix.mscope.common.configuration.MetaData;

import java.util.Map;

public abstract class AbstractDisposable implements Configurable {

  private boolean disposed = false;

  private DisposalRegistry registry;

  /**
   * Registration happens before the field is stored, so a null registry throws
   * NullPointerException before anything is kept.
   */
  public AbstractDisposable(DisposalRegistry registry,
      DisposalRegistry.DisposalType type) {
    registry.register(this, type);
    this.registry = registry;
  }

  public AbstractDisposable(DisposalRegistry registry) {
    this(registry, DisposalRegistry.DisposalType.OTHER);
  }

  @Override
  public void configure(MetaData metadata,
      Map<String, Object> controllers) throws Exception {

  }

  public void dispose(Map map) throws Exception {
    disposed = true;
  }

}
