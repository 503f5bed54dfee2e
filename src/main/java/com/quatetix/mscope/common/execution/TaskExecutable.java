package com.quatetix.mscope.common.execution;

/**
 * Runs a task; its result is the task's result.
 *
 * @param <R> type of the result
 */
public class TaskExecutable<R> extends OperationExecutable<Object, R> {

    public TaskExecutable(Task<R> task) {
        super(task, null);
    }

    /**
     * Sets the handler told when the task fails.
     */
    public void setErrorHandler(FailureHandler handler) {
        addFailureHandler(handler);
    }
}
