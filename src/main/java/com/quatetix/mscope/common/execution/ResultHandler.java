package com.quatetix.mscope.common.execution;

/**
 * Receives the result of a unit of work.
 */
public interface ResultHandler<R> {

    void handleResult(R result);
}
