package com.quatetix.mscope.common.execution;

import actiontrigger.PairObserverList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Abstract base class for (units of) work that involve an external process and one or more results.
 * <p/>
 * When subclasses implement doExecute() the flow would be like:
 * <pre>
 *     begin the (asynch) code responsible for doing the work that must be started here
 * </pre>
 * The state is set to EXECUTING before doExecute() is called.
 */
public abstract class AbstractProcessExecutable<R> implements ProcessExecutable<R> {

    /**
     * Shared by all subclasses, so log lines name this class rather than the concrete subclass.
     */
    private final static Logger logger = Logger.getLogger(AbstractProcessExecutable.class);

    private final PairObserverList<ProcessExecutable, ProcessExecutable.State> stateListeners = new PairObserverList<>();
    private final List<ResultHandler<? super R>> resultHandlers = new LinkedList<>();
    private final List<FailureHandler> failureHandlers = new LinkedList<>();

    /**
     * Volatile so a state written on the executing thread is seen by other threads calling
     * getState() or isFinished().
     */
    private volatile ProcessExecutable.State state = State.WAITING;

    @Override
    public void run() {
        execute();
    }

    /**
     * "Template method" for subclasses. Handles all necessary state checks but leaves the details up to
     * the subclass. Sets the PROCESS_FAILED state and reports the failure if doExecute() throws.
     * If the work cannot be executed, the state is set to SKIPPED.
     */
    @Override
    public final void execute() {
        try {
            if (canExecute()) {
                // EXECUTING is set before doExecute() runs, so from this point handlers can no
                // longer be registered.
                setState(State.EXECUTING);
                doExecute();
            } else {
                // Also taken when the priority is OBSOLETE. SKIPPED is terminal, so setState()
                // releases all handlers and listeners.
                setState(State.SKIPPED);
            }
        } catch (Exception e) {
            handleError(State.PROCESS_FAILED, e);
        } catch (OutOfMemoryError e) {
            // Requests a collection to free memory before allocating the wrapper and notifying
            // handlers. Other Errors are not caught and reach the caller.
            System.gc();
            final FailureHandler.OutOfMemoryException eme = new FailureHandler.OutOfMemoryException(e);
            handleError(State.PROCESS_FAILED, eme);
        }
    }

    /**
     * Call setState(newState) and reportFailure(e), preventing further (regular) execution of this object.
     */
    protected final void handleError(ProcessExecutable.State newState, Exception e) {
        // Only the first failure counts. Once a terminal state is reached, later errors are
        // neither logged nor reported.
        if (isFinished()) { return; }
        if (logger.isDebugEnabled()) { logger.debug("Error while executing " + this, e); }
        // The state is set before reporting so failure handlers see the failed state. destroy()
        // must come last because it clears the failure handler list.
        setState(newState);
        reportFailure(e);
        destroy();
    }

    /**
     * Actual work performed on execute().
     */
    protected abstract void doExecute() throws Exception;

    @Override
    public void addResultHandler(ResultHandler<? super R> resultHandler) {
        // Handlers may only be registered while WAITING. Any later call throws, even after a skip
        // or cancel.
        if (getState() != State.WAITING) {
            throw new RuntimeException("Cannot add handlers after the execution has begun.");
        }
        resultHandlers.add(resultHandler);
    }

    @Override
    public void addFailureHandler(FailureHandler handler) {
        if (getState() != State.WAITING) {
            throw new RuntimeException("Cannot add handlers after the execution has begun.");
        }
        failureHandlers.add(handler);
    }

    /**
     * Use this method from subclasses to pass a result to all result handlers.
     */
    protected final void notifyResult(R result) {
        // Delivered in registration order. After destroy() the list is empty and results go
        // nowhere.
        for (ResultHandler resultHandler : resultHandlers) {
            resultHandler.handleResult(result);
        }
    }

    /**
     * Log the failure and invoke all failure handlers.
     */
    protected final void reportFailure(Exception e) {
        // Logged at info level either way. Debug only decides whether the whole exception or just
        // its message is logged.
        if (logger.isDebugEnabled()) {
            logger.info(e);
        } else {
            logger.info(e.getMessage());
        }
        // Iterates over a copy, so a handler that calls destroy() clears the real list without
        // disturbing this loop.
        for (FailureHandler handler : new ArrayList<>(failureHandlers)) {
            handler.handleFailure(this, e);
        }
    }

    /**
     * Internal state setter. Must be called when actual work starts or any transition between states occurs.
     */
    protected final void setState(ProcessExecutable.State newState) {
        // Terminal states are final. Any later transition is ignored silently, including one to
        // another terminal state.
        if (isFinished()) { return; }
        // Relies on the declaration order of State; reordering the enum changes which transitions
        // are allowed. Setting the same state again is allowed and notifies nobody.
        if (newState.ordinal() < state.ordinal()) {
            throw new RuntimeException("Cannot go backwards in sequence of states.");
        }
        if (state != newState) {
            state = newState;
            notifyStateChanged();
        }
        // These three release resources here. The two failure states are released in handleError()
        // after the failure has been reported.
        if (newState == ProcessExecutable.State.FINISHED
                || newState == ProcessExecutable.State.SKIPPED
                || newState == ProcessExecutable.State.CANCELLED) {
            destroy();
        }
    }

    @Override
    public ProcessExecutable.State getState() {
        return state;
    }

    /**
     * Check that this object can initiate work: its priority is not obsolete and it is still waiting.
     */
    private boolean canExecute() {
        // OBSOLETE work is skipped rather than run.
        return getPriority() != Executable.Priority.OBSOLETE
                && getState() == State.WAITING;
    }

    /**
     * Indicate whether this unit of work has exited its normal execution flow.
     *
     * @return true if the work has finished, was canceled, was skipped or failed.
     */
    @Override
    public boolean isFinished() {
        // WAITING, EXECUTING and HANDLING_RESULT count as not finished.
        switch (getState()) {
            case FINISHED:
            case SKIPPED:
            case CANCELLED:
            case PROCESS_FAILED:
            case EXECUTION_FAILED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Stop execution of this unit of work, notifying listeners of the change to the CANCELLED state.
     *
     * @return true to attempt to cancel the on-going work.
     */
    public boolean cancel(boolean mayInterrupt) {
        // Does not interrupt doExecute(), and mayInterrupt is ignored. The result is always true,
        // even when the work had already finished and nothing changed.
        setState(State.CANCELLED);
        return true;
    }

    /**
     * Stop execution of this unit of work, notifying listeners of the change to the SKIPPED state.
     */
    @Override
    public void skip() {
        setState(State.SKIPPED);
    }

    /**
     * Set failure state.
     */
    @Override
    public void failExecution(Exception e) {
        handleError(State.EXECUTION_FAILED, e);
    }

    /**
     * Release reference to all handlers and listeners. If the work has not finished yet, its state becomes CANCELLED.
     */
    @Override
    public void destroy() {
        // After this, no results, failures or state changes reach anyone registered earlier.
        resultHandlers.clear();
        failureHandlers.clear();
        stateListeners.destroy();
        if (!isFinished()) {
            // Assigned directly rather than through setState(): listeners are already gone, so
            // nobody is notified of this CANCELLED.
            state = State.CANCELLED;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addStateListener(ProcessStateListener listener) {
        stateListeners.addObserver(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeStateListener(ProcessStateListener listener) {
        stateListeners.removeObserver(listener);
    }

    /**
     * Notify listeners of a state change.
     */
    protected void notifyStateChanged() {
        // Sends the state as read at call time, not necessarily the one passed to setState().
        stateListeners.notifyObservers(this, getState());
    }

}
