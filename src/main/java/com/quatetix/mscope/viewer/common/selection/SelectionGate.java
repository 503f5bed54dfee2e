/*
 * Allows only one selection at a time. tryAcquire reports whether a new selection was started, and
 * the Boolean value exposes the gate state to observers.
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.PairObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.DoubleRect;

public interface SelectionGate extends ValueSource2<Boolean> {
    public boolean tryAcquire(
            com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context,
            LocationMapper... mappings);

    /**
     * Inert gate: tryAcquire always refuses and observers are ignored, while get2 constantly
     * reports true.
     */
    SelectionGate NONE = new SelectionGate() {
        @Override
        public boolean tryAcquire(com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context, LocationMapper... mappings) {
            return false;
        }

        @Override
        public void addObserver(PairObserver<ValueSource2<Boolean>, Boolean> observer) {}

        @Override
        public void removeObserver(PairObserver<ValueSource2<Boolean>, Boolean> observer) {}

        @Override
        public Boolean get2() {
            return true;
        }
    };
}
