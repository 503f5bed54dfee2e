package com.quatetix.mscope.common.execution;

import actiontrigger.PairObserver;

public interface ProcessStateListener extends PairObserver<ProcessExecutable, ProcessExecutable.State> {
    @Override
    public void onStateChanged(ProcessExecutable instance, ProcessExecutable.State state);
}
