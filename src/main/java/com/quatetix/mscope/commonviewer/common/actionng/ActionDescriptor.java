package com.quatetix.mscope.commonviewer.common.actionng;

/**
 * Identifies a single action.
 */
public interface ActionDescriptor extends ActionKey {
}
