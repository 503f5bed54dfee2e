/*
 * Builds metadata incrementally. The constructor hands its own list to the parent as the value
 * source, so each pair appended by addValue is seen at once by getValue and getValues, in
 * insertion order.
 */
package com.quatetix.mscope.common.marshalling.metadata;

import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;

import java.util.LinkedList;
import java.util.List;

/**
 * Metadata implementation that can be updated and modified.
 */
public class MutableMetadata extends SimpleMetadata implements MetadataWriter {

  private List<NamedValue> pairs = new LinkedList<NamedValue>();

  public MutableMetadata(String name) {

    super(name);
    setValues(pairs);
  }

  @Override
  public void addValue(String name, String value) {
    pairs.add(new ImmutableNameValuePair(name, value));
  }
}
