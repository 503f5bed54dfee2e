package com.quatetix.mscope.common;

/**
 * Listens for a new value of a slide-related property.
 */
public interface ValueListener<T> {

    void onSlideChanged(T value);
}
