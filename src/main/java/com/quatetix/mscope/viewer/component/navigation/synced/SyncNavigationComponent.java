/*
 * Assembles view synchronization. One condition built from the viewer grid is shared by the sync
 * manager and both actions, and a status value mirrors whether sync is on. Views join through
 * register, and buildMenu places the continuous-toggle and one-shot buttons in a host.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import actiontrigger.Condition;
import actiontrigger.ObservableValue;
import actiontrigger.Observer2;
import actiontrigger.PropertyModel;
import actiontrigger.Rule;
import actiontrigger.ValueGetter;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ModelRef;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonHost;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;
import com.quatetix.mscope.viewer.context.application.impl.ViewerGrid;

import java.util.Iterator;

public class SyncNavigationComponent extends ComponentDisposables {
    private final SyncManager manager;
    private final ToggleSyncAction toggleAction;
    private final ActionHandler singleAction;
    private final SyncToggleStatus toggleStatus;

    public SyncNavigationComponent(ValueGetter<Boolean> groupedByMicron,
                                   ValueSource2<ModelRef> selectedViewBox,
                                   ValueSource2<ViewerGrid> viewers
    ) {
        // Created first because the manager and both actions take it; add returns each object, so
        // it can be stored in a field.
        Condition condition = add(new SingleViewCondition(viewers));

        manager = add(new SyncManager(groupedByMicron, selectedViewBox, condition));
        toggleStatus = add(new SyncToggleStatus(manager));
        toggleAction = add(new ToggleSyncAction(manager, condition));
        singleAction = add(new SingleSyncAction(manager, condition));
    }

    public Registration buildMenu(ActionButtonHost hostBox) {
        // The composite removes both buttons together, and the toggle button also receives the
        // status value.
        return new Registration.Composite(
                hostBox.addAction("sync", toggleAction, toggleStatus),
                hostBox.addAction("synconce", singleAction)
        );
    }

    public Registration register(PropertyModel<NavigationParameter> navigation, ModelRef viewer) {
        return manager.register(navigation, viewer);
    }

    /**
     * Boolean view of the manager's enabled flag. It re-notifies its own observers on every
     * manager notification, including registrations that leave the flag unchanged.
     */
    private static class SyncToggleStatus extends ObservableValue implements Observer2<SyncManager> {

        private final SyncManager manager;

        private SyncToggleStatus(SyncManager manager) {
            this.manager = manager;
            manager.addListener(this);
        }

        @Override
        public void destroy() {
            try {
                // Unsubscribes before the base teardown, and the finally block runs that teardown
                // even if removal throws.
                manager.removeListener(this);
            } finally {
                super.destroy();
            }
        }

        public Boolean isSynchronized() {
            return manager.isEnabled();
        }

        @Override
        public void onChanged(SyncManager parameter) {
            notifyObservers();
        }

        @Override
        public Object get2() {
            return isSynchronized();
        }
    }

    private static class SingleViewCondition extends Rule implements ValueObserver<ViewerGrid> {

        private final ValueSource2<ViewerGrid> viewers;

        private SingleViewCondition(ValueSource2<ViewerGrid> viewers) {
            this.viewers = viewers;
            viewers.addObserver(this);
        }

        @Override
        public void destroy() {
            try {
                viewers.removeObserver(this);
            } finally {
                super.destroy();
            }
        }

        // True while at most one viewer is open.
        @Override
        public boolean evaluate(Identifier action, String senderId) {
            // Reads at most two elements instead of counting: an empty grid or a single viewer
            // gives true, and a second viewer gives false.
            Iterator<?> it = viewers.get2().iterator();
            if (it.hasNext()) {
                it.next();
                return !it.hasNext();
            }
            return true;
        }

        @Override
        public void onChanged(ValueSource2<ViewerGrid> source, ViewerGrid target) {
            // Any grid change re-evaluates the condition, which the manager and both actions
            // observe.
            notifyChanged();
        }
    }
}
