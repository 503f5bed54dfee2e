package com.quatetix.mscope.common.execution;

/**
 * An operation that needs no input.
 */
public interface Task<R> extends Operation<Object, R> {
}
