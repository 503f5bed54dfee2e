/*
 * Executable that wraps one operation and its input. doExecute applies the operation, then moves
 * the state through result handling to finished.
 */
package com.quatetix.mscope.common.execution;

/**
 * Runs an operation on its input and hands on the result.
 */
public class OperationExecutable<I, R> extends AbstractProcessExecutable<R> {

    private final Operation<I, R> operation;
    private final I input;

    public OperationExecutable(Operation<I, R> operation, I input) {
        this.operation = operation;
        this.input = input;
    }

    @Override
    protected void doExecute() throws Exception {
        // If apply throws, the state changes and the notification below are skipped, and the
        // exception leaves doExecute.
        final R result = operation.apply(input);
        setState(State.HANDLING_RESULT);
        notifyResult(result);
        setState(State.FINISHED);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + operation + "]";
    }
}
