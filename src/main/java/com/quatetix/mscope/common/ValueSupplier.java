package com.quatetix.mscope.common;

/**
 * Supplies a value, possibly later, to a listener.
 */
public interface ValueSupplier<T> {

    void supply(SlideListener<T> listener);
}
