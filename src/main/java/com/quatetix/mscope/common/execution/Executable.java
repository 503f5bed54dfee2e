package com.quatetix.mscope.common.execution;

import actiontrigger.ObservableSource;

/**
 * A unit of work with a state, a priority and handlers for its result and its failure.
 *
 * @param <R> type of the result
 */
public interface Executable<R> extends ObservableSource<ProcessStateListener> {

    /**
     * Priority of a unit of work in a queue; a greater ordinal runs first.
     */
    enum Priority {
        /** No longer needed: skipped instead of run. */
        OBSOLETE,
        LOW_PRIORITY,
        DEFAULT_PRIORITY,
        /** Run before anything else. */
        HIGH_PRIORITY
    }

    void addResultHandler(ResultHandler<? super R> resultHandler);

    void addFailureHandler(FailureHandler handler);

    void addStateListener(ProcessStateListener listener);

    void removeStateListener(ProcessStateListener listener);

    ProcessExecutable.State getState();

    boolean isFinished();

    default Priority getPriority() {
        return Priority.DEFAULT_PRIORITY;
    }

    default boolean isCancelled() {
        return getState() == ProcessExecutable.State.CANCELLED;
    }

    default void setResultHandler(ResultHandler<? super R> resultHandler) {
        addResultHandler(resultHandler);
    }

    default void setResultCallback(ResultCallback<? super R> callback) {
        addResultHandler(callback);
    }

    default void setFailureHandler(FailureHandler handler) {
        addFailureHandler(handler);
    }

    @Override
    default void addObserver(ProcessStateListener listener) {
        addStateListener(listener);
    }

    @Override
    default void removeObserver(ProcessStateListener listener) {
        removeStateListener(listener);
    }
}
