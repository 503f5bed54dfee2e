package com.quatetix.mscope.common.marshalling.metadata;

import com.quatetix.mscope.common.util.NamedValue;

/**
 * Interface for querying metadata values.
 */
public interface Metadata {

  /**
   * Returns the metadata value for the specified name.
   *
   * @param name name of the metadata value to retrieve
   * @return string representation of the metadata value with the given name
   */
  String getValue(String name);

  /**
   * Returns every name/value pair, including pairs whose names repeat.
   */
  Iterable<NamedValue> getValues();
}
