/*
 * Declares the two synchronization actions, continuous toggle and one-time alignment, each wrapped
 * in an ActionKey used to build the matching action.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;

enum SynchronizationAction {
    TOGGLE_SYNCHRONIZATION, SINGLE_SYNCHRONIZATION;

    public static final ActionKey<SynchronizationAction> toggle = new ActionKeyImpl<>(TOGGLE_SYNCHRONIZATION);

    public static final ActionKey<SynchronizationAction> single = new ActionKeyImpl<>(SINGLE_SYNCHRONIZATION);
}
