package com.quatetix.mscope.commonviewer.common.actionng;

/**
 * Identifies an action that is run without a value.
 */
public interface ActionIdentifier extends ActionDescriptor {

    /**
     * Identifies the action that does nothing.
     */
    ActionIdentifier NO_ACTION = new ActionIdentifier() {
        @Override
        public String toString() {
            return "no_action";
        }
    };
}
