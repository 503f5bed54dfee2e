package com.quatetix.mscope.common.execution;

/**
 * A function that may throw.
 */
public interface CheckedFunction<I, R> {

    R apply(I input) throws Exception;
}
