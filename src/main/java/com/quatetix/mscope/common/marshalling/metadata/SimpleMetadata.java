/*
 * Holds a name and an iterable of named values, and looks a value up by scanning the pairs in
 * order. The first pair whose name matches wins.
 */
package com.quatetix.mscope.common.marshalling.metadata;

import com.quatetix.mscope.common.util.NamedValue;

/**
 * Default implementation of {@link Metadata}.
 */
public class SimpleMetadata implements Metadata {

  private String name;
  private Iterable<NamedValue> values;

  public SimpleMetadata(String name, Iterable<NamedValue> values) {
    this.name = name;
    this.values = values;
  }

  protected SimpleMetadata(String name) {
    // The values stay null here, so a subclass must call setValues before getValue or getValues is
    // used.
    this(name, null);
  }

  protected void setValues(Iterable<NamedValue> values) {
    this.values = values;
  }

  @Override
  public String getValue(String valueName) {

    for (NamedValue value : values) {

      if (valueName.equals(value.getName())) {

        return value.getValue();
      }
    }

    // Reached when no pair matches, including when the source is empty.
    return null;
  }

  @Override
  public Iterable<NamedValue> getValues() {
    return values;
  }
}
