package com.quatetix.mscope.common.execution;

/**
 * Receives the result of a unit of work.
 */
public interface ResultCallback<R> extends ResultHandler<R> {

    void onResult(R result);

    @Override
    default void handleResult(R result) {
        onResult(result);
    }
}
