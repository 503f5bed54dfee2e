package com.quatetix.mscope.common;

/**
 * A function from a parameter to a result.
 *
 * @param <R> type of the result
 * @param <P> type of the parameter
 */
public interface Function<R, P> {

    R apply(P parameter);
}
