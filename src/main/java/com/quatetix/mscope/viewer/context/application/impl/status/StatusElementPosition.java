package com.quatetix.mscope.viewer.context.application.impl.status;

/**
 * The side of the status bar that a part is placed on.
 */
public enum StatusElementPosition {
    LEFT, RIGHT
}
