package com.quatetix.mscope.common;

/**
 * Produces a value, possibly later, and hands it to a listener.
 */
public interface ValueProducer<T> {

    void fetch(SlideListener<T> listener);
}
