/*
 * Adapts the generic pair observer callback to state changes: onChanged forwards each notification
 * to onStateChanged, so implementers write only onStateChanged.
 */
package com.quatetix.mscope.common.execution;

import actiontrigger.PairObserver;

public interface ProcessStateListener extends PairObserver<ProcessExecutable, ProcessExecutable.State> {

    public void onStateChanged(ProcessExecutable instance, ProcessExecutable.State state);

    @Override
    default void onChanged(ProcessExecutable instance, ProcessExecutable.State state) {
        onStateChanged(instance, state);
    }
}
