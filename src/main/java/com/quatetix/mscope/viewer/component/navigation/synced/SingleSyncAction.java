/*
 * Defines the one-shot synchronization action. Each run aligns every other registered view to the
 * currently selected view by calling the manager's alignToCurrent. The key, listener wiring and
 * condition come from SyncActionBase.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.Condition;

class SingleSyncAction extends SyncActionBase {

    public SingleSyncAction(SyncManager manager, Condition condition) {
        super(SynchronizationAction.single, manager, new SingleSyncActionFactory(manager), condition);
    }

    private static class SingleSyncActionFactory implements ActionFactory {

        private final SyncManager manager;

        private SingleSyncActionFactory(SyncManager manager) {
            this.manager = manager;
        }

        @Override
        public Action2 create(String senderId) {
            // The sender id is not used, so every run aligns to whichever view is selected at the
            // moment it runs.
            return new Action2() {
                @Override
                public void run() throws Exception {
                    manager.alignToCurrent();
                }
            };
        }
    }
}
