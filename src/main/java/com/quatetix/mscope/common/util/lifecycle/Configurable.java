package com.quatetix.mscope.common.util.lifecycle;

import com.quatetix.mscope.common.configuration.MetaData;

import java.util.Map;

/**
 * Interface declaring a configurable class that supports configuration
 * through configuration {@link MetaData}.
 */
public interface Configurable extends Disposable {

  /**
   * Allows late configuration of an object.
   * 
   * @param metadata Configuration metadata controlling the details of the
   *        configuration.
   * @param controller references to controllers, keyed by name.
   * @throws Exception if for some reason the configuration fails.
   */
  public void configure(MetaData metadata, Map<String, Object> controller)
      throws Exception;

}
