package com.quatetix.mscope.common;

/**
 * Maps a value to a result.
 */
public interface ValueMapper<R, T> {

    R apply(T value);
}
