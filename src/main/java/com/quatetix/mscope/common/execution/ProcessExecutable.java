package com.quatetix.mscope.common.execution;

import actiontrigger.ObservableSource;
import com.quatetix.mscope.common.Destroyable;

/**
 * Interface representing a unit of work that initiates an external process and handles the results
 * once the process is finished. The input for such units of work can be given in their constructors.
 * <p/>
 * The state of a ProcessExecutable only moves forward through the values of {@link State}:
 * <pre>
 * It starts as WAITING.
 * execute() starts the work and sets EXECUTING before doing it.
 * Once all result processing is done, or the normal flow has been left, the state is
 * FINISHED, SKIPPED, CANCELLED, PROCESS_FAILED or EXECUTION_FAILED.
 * </pre>
 * <p/>
 * The following methods should be used to exit from the normal flow:
 * - skip(): When the work should be skipped (i.e. successfully go out of execution without doing anything).
 * - failExecution(): When an exception is thrown while executing the body of this work. Send the exception
 * as the argument to interrupt work and have the failure handlers notified.
 */
public interface ProcessExecutable<R> extends
        ObservableSource<ProcessStateListener>,
        Destroyable,
        Executable<R>,
        Runnable {

    /**
     * Internal state of an executable object.
     */
    public static enum State {
        /**
         * The work has not been started yet.
         */
        WAITING,

        /**
         * Executing work.
         */
        EXECUTING,

        /**
         * Work has been started; no additional work needed but final handling of results needs to take place.
         */
        HANDLING_RESULT,

        /**
         * The work has been completed successfully.
         */
        FINISHED,

        /**
         * The work was successfully skipped without any processing.
         */
        SKIPPED,

        /**
         * The work was canceled before it could finish execution.
         */
        CANCELLED,

        /**
         * An error occurred while starting the work.
         */
        PROCESS_FAILED,

        /**
         * A failure was reported while executing the work.
         */
        EXECUTION_FAILED
    }

    /**
     * Initiate the work.
     */
    public void execute();

    /**
     * Do not do the work because we know we want to skip it for some reason.
     */
    public void skip();

    /**
     * Set failure state and handle failure.
     */
    public void failExecution(Exception e);

}
