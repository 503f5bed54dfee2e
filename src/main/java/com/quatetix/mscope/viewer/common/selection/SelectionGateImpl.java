/*
 * Gate that starts a one-shot selector only when none is already running. An atomic flag marks the
 * busy state. Observers are notified when the flag is taken, and again when the selector's
 * selection stops being in progress, at which point the flag is released.
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.ObservableValue;
import actiontrigger.PairObserver;
import actiontrigger.SlideContext;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import java.util.concurrent.atomic.AtomicBoolean;

public class SelectionGateImpl extends ObservableValue<Boolean> implements SelectionGate {
    private final SlideContext hostContext;
    private final AtomicBoolean selecting = new AtomicBoolean(false);

    public SelectionGateImpl(SlideContext hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public boolean tryAcquire(
            com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context,
            LocationMapper... mappings) {
        // getAndSet makes the check and the take one atomic step, so when two callers race only
        // one sees false and goes on to start a selector.
        boolean result = !selecting.getAndSet(true);
        if (result) {
            notifyObservers();
            Selector.createSelectorWithModifier(
                    context,
                    ModifierSet.Modifier.NO_MODIFIER,
                    new PairObserver<Selection, DoubleRect>() {
                        @Override
                        public void onChanged(final Selection selection, DoubleRect aVoid) {
                            // Runs on every selection change, but releases the gate only once the
                            // selection is no longer in progress.
                            if (!selection.isInProgress()) {
                                selecting.set(false);
                                notifyObservers();
                            }
                        }
                    },
                    hostContext,
                    hostContext,
                    mappings
            );
        }
        return result;
    }

    @Override
    public Boolean get2() {
        return selecting.get();
    }
}
