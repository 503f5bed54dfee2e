package com.quatetix.mscope.common.marshalling.metadata;

/**
 * Interface for adding metadata values.
 */
public interface MetadataWriter {

  /**
   * Adds a metadata value.
   *
   * @param name name of the value
   * @param value string representation of the value
   */
  void addValue(String name, String value);
}
