package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.ObservableValue;
import actiontrigger.PairObserver;
import actiontrigger.ViewportHost;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import java.util.concurrent.atomic.AtomicBoolean;

public class SelectionGateImpl extends ObservableValue<Boolean> implements SelectionGate {
    private final ViewportHost hostContext;
    private final AtomicBoolean selecting = new AtomicBoolean(false);

    public SelectionGateImpl(ViewportHost hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public boolean tryAcquire(
            com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context,
            LocationMapper... mappings) {
        boolean result = !selecting.getAndSet(true);
        if (result) {
            notifyObservers();
            Selector.createSelectorWithModifier(
                    context,
                    ModifierSet.Modifier.NO_MODIFIER,
                    new PairObserver<Selection, DoubleRect>() {
                        @Override
                        public void onChanged(final Selection selection, DoubleRect aVoid) {
                            if (!selection.isInProgress()) {
                                selecting.set(false);
                                notifyObservers();
                            }
                        }
                    },
                    hostContext,
                    hostContext.getView().getViewContext(),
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
