/*
 * Condition that holds while no selection is in progress on one SelectionController. It observes
 * the controller from construction on and re-raises every selection change as its own change
 * notification, so dependents can re-evaluate it. destroy removes that observer before running the
 * parent teardown.
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.PairObserver;
import actiontrigger.Rule;

import com.quatetix.mscope.common.media.DoubleRect;

class SelectionBlocker extends Rule {
    protected final SelectionController selection;

    SelectionBlocker(SelectionController selection) {
        this.selection = selection;
        // Field initializers run before this constructor body, so selectionListener is already
        // assigned when it is registered here.
        selection.addObserver(selectionListener);
    }

    @Override
    public void destroy() {
        try {
            selection.removeObserver(selectionListener);
            // The finally block still runs the parent destroy even if removing the observer
            // throws.
            selectionListener = null;
        } finally {
            super.destroy();
        }
    }

    /**
     * @return true if the selection is not in progress and false otherwise
     */
    @Override
    public boolean evaluate(com.quatetix.mscope.commonviewer.common.actionng.Identifier ignoredKey, String ignored) {
        return !selection.isInProgress();
    }

    private PairObserver<Selection, DoubleRect> selectionListener = new PairObserver<Selection, DoubleRect>() {
        @Override
        public void onChanged(Selection selection, DoubleRect aVoid) {
            SelectionBlocker.this.notifyChanged();
        }
    };
}
