/*
 * Defines the continuous synchronization action. Each run flips the manager's enabled flag, with
 * availability and change notices inherited from SyncActionBase.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.Condition;

class ToggleSyncAction extends SyncActionBase {

    public ToggleSyncAction(SyncManager manager, Condition condition) {
        super(SynchronizationAction.toggle, manager, new ToggleSyncActionFactory(manager), condition);
    }

    private static class ToggleSyncActionFactory implements ActionFactory {

        private final SyncManager manager;

        private ToggleSyncActionFactory(SyncManager manager) {
            this.manager = manager;
        }

        @Override
        public Action2 create(String senderId) {
            return new Action2() {
                @Override
                public void run() throws Exception {
                    // Going through setEnabled re-snapshots when turning on and notifies
                    // listeners, so the toggle status and action states update.
                    manager.setEnabled(!manager.isEnabled());
                }
            };
        }
    }
}
