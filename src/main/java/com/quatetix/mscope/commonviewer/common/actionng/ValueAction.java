package com.quatetix.mscope.commonviewer.common.actionng;

/**
 * Identifies an action that is applied with a value of type T.
 */
public interface ValueAction<T> extends ActionIdentifier {

    /**
     * Identifies the typed action that does nothing.
     */
    @SuppressWarnings("rawtypes")
    ValueAction NO_ACTION = new ValueAction() {
        @Override
        public String toString() {
            return "no_action";
        }
    };
}
