package com.quatetix.mscope.common;

/**
 * Provides a value, possibly later, to a listener.
 */
public interface Provider<T> {

    void provide(SlideListener<T> listener);
}
