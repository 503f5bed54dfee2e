package com.quatetix.mscope.common.execution;

/**
 * A function that may fail.
 */
public interface ProcessFunction<I, R> extends Operation<I, R> {
}
