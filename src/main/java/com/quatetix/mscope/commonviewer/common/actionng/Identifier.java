package com.quatetix.mscope.commonviewer.common.actionng;

/**
 * Identifies a node of the action tree: an action, a group of actions or a scope. Identifiers are
 * compared by equality and their {@code toString()} is the key of their texts in the message bundles.
 */
public interface Identifier {
}
