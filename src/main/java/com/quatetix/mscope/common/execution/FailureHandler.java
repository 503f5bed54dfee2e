package com.quatetix.mscope.common.execution;

/**
 * Handles the failure of a unit of work.
 */
public interface FailureHandler {

    /**
     * A handler that ignores failures.
     */
    FailureHandler NOOP = new FailureHandler() {
        @Override
        public void handleFailure(ProcessExecutable executable, Exception e) {
        }
    };

    void handleFailure(ProcessExecutable executable, Exception e);

    /**
     * Reports that a unit of work ran out of memory.
     */
    class OutOfMemoryException extends Exception {

        public OutOfMemoryException(OutOfMemoryError error) {
            super("Out of memory", error);
        }
    }
}
