package com.quatetix.mscope.commonviewer.common.actionng;

/**
 * Identifies an action or a group of actions.
 */
public interface ActionKey extends Identifier {
}
