package com.quatetix.mscope.common.execution;

/**
 * Runs a runnable; its result is null.
 */
public class RunnableExecutable extends OperationExecutable<Runnable, Object> {

    public RunnableExecutable(Runnable runnable) {
        super(r -> {
            r.run();
            return null;
        }, runnable);
    }
}
