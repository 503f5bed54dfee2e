package com.quatetix.mscope.common.execution;

/**
 * Processes an input into a result.
 */
public interface Processor<I, R> {

    R process(I input) throws Exception;
}
