/*
 * Shared base for the two synchronization actions. It binds an action key, a factory and a
 * condition, and follows the sync manager so that its availability is re-evaluated whenever the
 * manager reports a change.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.Condition;
import actiontrigger.EnumAction;
import actiontrigger.Observer2;

abstract class SyncActionBase extends EnumAction<SynchronizationAction> {

    private final SyncManager manager;

    /**
     * Reports a change on every manager notification, for example when a view registers or sync is
     * toggled.
     */
    private Observer2<SyncManager> listener = (listener) -> {
        notifyChanged();
    };

    public SyncActionBase(ActionKey<SynchronizationAction> key, SyncManager manager, ActionFactory factory, Condition condition) {
        super(key, factory, condition);

        this.manager = manager;
        manager.addListener(listener);
    }

    @Override
    public void destroy() {
        try {
            // Unsubscribes before the base teardown, and the finally block runs that teardown even
            // if removal throws.
            manager.removeListener(listener);
            listener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public boolean isActive(String senderId) {
        // Active only when more than one view is registered, for example two views, and the
        // inherited check also passes.
        return manager.hasSeveralViews() && super.isActive(senderId);
    }
}
