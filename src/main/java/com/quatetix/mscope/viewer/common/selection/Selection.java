/*
 * Read-only view of a selection: its current rectangle and state flags, with observers told of
 * each change as a (selection, rectangle) pair.
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.ObservableSource;
import actiontrigger.PairObserver;

import com.quatetix.mscope.common.media.DoubleRect;

public interface Selection extends ObservableSource<PairObserver<Selection, DoubleRect>> {
    public DoubleRect getLocation();

    public boolean isValid();

    public boolean isInProgress();

    public boolean isFinished();
}
