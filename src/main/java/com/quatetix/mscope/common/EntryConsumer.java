package com.quatetix.mscope.common;

/**
 * Receives the entries of a map-like structure.
 */
public interface EntryConsumer<R, V> {

    void accept(R reference, V value);
}
