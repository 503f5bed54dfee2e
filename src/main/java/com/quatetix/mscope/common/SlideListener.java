package com.quatetix.mscope.common;

/**
 * Receives a value when it becomes available.
 */
public interface SlideListener<T> {

    void accept(T value);
}
