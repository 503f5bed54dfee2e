package com.quatetix.mscope.commonviewer.common.model.event;

/**
 * The kinds of change a model reports to its listeners.
 */
public enum NewModelChangeEventType {
    /** The model's values changed. */
    CHANGED,
    /** The model holds all its values. */
    COMPLETE,
    /** The model no longer holds all its values. */
    INCOMPLETE,
    /** The model went back to its initial values. */
    RESET
}
