package com.quatetix.mscope.common.execution;

/**
 * One step of a chain of operations.
 */
public interface ExecutionStep<I, R> extends Operation<I, R> {
}
