package com.quatetix.mscope.common.execution;

/**
 * Runs a function on its input.
 */
public class FunctionExecutable<I, R> extends OperationExecutable<I, R> {

    public FunctionExecutable(ProcessFunction<I, R> function, I input) {
        super(function, input);
    }
}
