package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.PairObserver;
import actiontrigger.Rule;

import com.quatetix.mscope.common.media.DoubleRect;

class SelectionBlocker extends Rule {
    protected final SelectionController selection;

    SelectionBlocker(SelectionController selection) {
        this.selection = selection;
        selection.addListener(selectionListener);
    }

    @Override
    public void destroy() {
        try {
            selection.removeListener(selectionListener);
            selectionListener = null;
        } finally {
            super.destroy();
        }
    }

    /**
     * @return true if the selection is not in progress and false otherwise
     */
    @Override
    public boolean evaluate(com.quatetix.mscope.commonviewer.common.actionng.ActionKey ignoredKey, String ignored) {
        return !selection.isInProgress();
    }

    private PairObserver<Selection, DoubleRect> selectionListener = new PairObserver<Selection, DoubleRect>() {
        @Override
        public void onChanged(Selection selection, DoubleRect aVoid) {
            SelectionBlocker.this.notifyChanged();
        }
    };
}
