package com.quatetix.mscope.common.execution;

/**
 * An operation that turns an input into a result.
 */
public interface Operation<I, R> {

    R apply(I input) throws Exception;
}
