package com.quatetix.mscope.common.execution;

/**
 * Handles the output of a unit of work.
 */
public interface OutputHandler<T> extends ResultHandler<T> {

    void handle(T output);

    @Override
    default void handleResult(T result) {
        handle(result);
    }
}
