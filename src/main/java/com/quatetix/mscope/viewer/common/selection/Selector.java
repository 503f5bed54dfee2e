/*
 * Assembles a working selector from a SelectionConfig and a host: actions, a renderer layer, an
 * optional mouse listener and key bindings, a caption flag and a completion observer. Everything
 * created goes into one disposables container, which is returned as the Registration for the whole
 * setup. When the controller reports a finished selection, the rectangle is read and the
 * controller is reset. The result is applied to the target context if the enabled source is true
 * at that moment. Persistent selectors keep running after each result, while non-persistent ones
 * destroy their resources on the first finish.
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.ActionBuilder;
import actiontrigger.ConstantValue;
import actiontrigger.DefaultSelectionConfig;
import actiontrigger.ListenerFactory;
import actiontrigger.ObservableFlag;
import actiontrigger.PairObserver;
import actiontrigger.ValueSource2;
import actiontrigger.SlideContext;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class Selector {
    /**
     * Persistent selector with no built-in mouse listener, abort key or select-all key. Input
     * comes only from what listenerFactory wires up, and results are applied only while enabled is
     * true.
     */
    public static Registration createSelector(
            com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context,
            ValueSource2<Boolean> enabled,
            ListenerFactory<ActionBuilder<SelectionAction>> listenerFactory,
            SlideContext host) {
        return build(new DefaultSelectionConfig(),
                context,
                enabled,
                host,
                com.quatetix.mscope.commonviewer.common.view.ViewContext.NONE,
                noOpListener,
                listenerFactory,
                AbortToggle.WITHOUT_ABORT,
                SelectAllToggle.WITHOUT_SELECT_ALL,
                PersistenceToggle.PERSISTENT,
                MouseListenerToggle.WITHOUT_MOUSE_LISTENER);
    }
    
    /**
     * One-shot selector driven by button 1 with the given modifier, with Escape to abort and
     * Ctrl+A to select all. It is always enabled and tears itself down after the first finished
     * selection.
     */
    public static Registration createSelectorWithModifier(
            com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context,
            ModifierSet.Modifier modifier,
            PairObserver<Selection, DoubleRect> listener,
            SlideContext host,
            com.quatetix.mscope.commonviewer.common.view.ViewContext viewContext,
            LocationMapper... locationMappers) {
        return build(new DefaultSelectionConfig(
                        ImageDisplayMouseListener.Button.BUTTON1,
                        modifier,
                        locationMappers),
                context,
                alwaysEnabled,
                host,
                viewContext,
                listener,
                noOpListenerFactory,
                AbortToggle.WITH_ABORT,
                SelectAllToggle.WITH_SELECT_ALL,
                PersistenceToggle.NOT_PERSISTENT,
                MouseListenerToggle.WITH_MOUSE_LISTENER);
    }
    
    private static Registration build(
            SelectionConfig config,
            com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext<DoubleRect> context,
            final ValueSource2<Boolean> enabled,
            SlideContext host,
            com.quatetix.mscope.commonviewer.common.view.ViewContext viewContext,
            PairObserver<Selection, DoubleRect> listener,
            ListenerFactory<ActionBuilder<SelectionAction>> listenerFactory,
            final AbortToggle abortToggle,
            final SelectAllToggle selectAllToggle,
            final PersistenceToggle persistence,
            final MouseListenerToggle mouseListenerToggle) {
        
        // Owns every resource registered below; the config itself is added first so it is torn
        // down with the rest.
        final com.quatetix.mscope.common.ComponentDisposables disposables = new com.quatetix.mscope.common.ComponentDisposables();
        disposables.add(config);
        
        final SelectionController controller = config.getController();
        final ActionBuilder<SelectionAction> actionBuilder = disposables.add(
                SelectionAction.buildActions(
                        controller,
                        host.getFrame(),
                        enabled));

        // The renderer layer is registered unconditionally, so the selection is drawn even in the
        // variant without a mouse listener.
        disposables.add(host.getRendererLayer(config.getRenderer()));
        if (mouseListenerToggle == MouseListenerToggle.WITH_MOUSE_LISTENER) {
            disposables.add(host.addMouseListener(config.createMouseListener(actionBuilder)));            
        }
        
        // The shared no-op default is compared by identity, so only listeners supplied by a caller
        // are registered.
        if (listener != noOpListener) {
            controller.addObserver(listener);
        }
        
        controller.addObserver(new PairObserver<Selection, DoubleRect>() {
            @Override
            public void onChanged(Selection selection, DoubleRect aVoid) {
                // This observer fires on every change; only the finished state produces a result.
                if (controller.isFinished()) {
                    // The rectangle is read before resetSelection, which then prepares the
                    // controller for the next selection.
                    DoubleRect result = controller.getLocation();
                    controller.resetSelection();
                    // A one-shot selector destroys its resources and detaches this observer before
                    // the result is applied, so context.apply runs after the selector is gone.
                    if (persistence == PersistenceToggle.NOT_PERSISTENT) {
                        disposables.destroy();
                        controller.removeObserver(this);
                    }
                    // Checked at finish time, so switching enabled off between selections
                    // suppresses delivery without stopping the selection itself.
                    if (enabled.get2()) {
                        context.apply(result, "user");
                    }
                }
            }
        });

        // The key bindings use the same actionBuilder, so they are subject to the same enabled and
        // blocker conditions as the other actions.
        if (abortToggle == AbortToggle.WITH_ABORT) {
            disposables.add(viewContext.bindKey(abortKeyStroke, actionBuilder.createEnumAction(SelectionAction.abortAction)));
        }

        if (selectAllToggle == SelectAllToggle.WITH_SELECT_ALL) {
            disposables.add(viewContext.bindKey(selectAllKeyStroke, actionBuilder.createEnumAction(SelectionAction.selectAllAction)));
        }
        
        // Identity check against the default, as with the listener above.
        if (listenerFactory != noOpListenerFactory) {
            disposables.add(listenerFactory.create(actionBuilder));
        }

        // Registered both as a controller observer and as a host caption, so the caption follows
        // whether a selection is in progress.
        DefaultSelectorListener tracker = disposables.add(new DefaultSelectorListener());
        controller.addObserver(tracker);
        disposables.add(host.addCaption(tracker));

        if (mouseListenerToggle == MouseListenerToggle.WITH_MOUSE_LISTENER) {
            host.invalidate();
            int mouseListenerIndex = config.getMouseListenerIndex();
            // -1 means the config asks for no specific index. Otherwise the index is set now and
            // restored to -1 when the registration is torn down.
            if (mouseListenerIndex != -1) {
                host.setIndex(mouseListenerIndex);
                disposables.add(new Registration() {
                    @Override
                    public void unregister() {
                        host.setIndex(-1);
                    }
                });                            
            }
        }
        
        return disposables;
    }
    
    public static final KeyStroke selectAllKeyStroke = KeyStroke.getKeyStroke(
            KeyEvent.VK_A,
            java.awt.event.InputEvent.CTRL_DOWN_MASK);
    
    public static final KeyStroke abortKeyStroke = KeyStroke.getKeyStroke(
            KeyEvent.VK_ESCAPE, 0);
    
    enum AbortToggle {
        WITH_ABORT,
        WITHOUT_ABORT,
    }
    
    enum SelectAllToggle {
        WITH_SELECT_ALL,
        WITHOUT_SELECT_ALL,
    }
    
    enum PersistenceToggle {
        PERSISTENT,
        NOT_PERSISTENT,
    }
    
    enum MouseListenerToggle {
        WITH_MOUSE_LISTENER,
        WITHOUT_MOUSE_LISTENER,
    }
    
    // --- Defaults ---
    private static final ValueSource2<Boolean> alwaysEnabled = new ConstantValue<Boolean>(true);
    /**
     * Identity sentinel: build skips registering this observer.
     */
    private static final PairObserver<Selection, DoubleRect> noOpListener = new PairObserver<Selection, DoubleRect>() {
        @Override
        public void onChanged(Selection obj, DoubleRect doubleRect) {}
    };
    /**
     * Identity sentinel returning Registration.NONE; build never calls it.
     */
    private static final ListenerFactory<ActionBuilder<SelectionAction>> noOpListenerFactory = new ListenerFactory<ActionBuilder<SelectionAction>>() {
        @Override
        public Registration create(ActionBuilder<SelectionAction> builder) {
            return Registration.NONE;
        }
    };
    
    /**
     * Flag that is enabled exactly while the observed selection is in progress.
     */
    private static final class DefaultSelectorListener extends ObservableFlag
            implements PairObserver<Selection, DoubleRect> {
        @Override
        public String getName() {
            return "selector";
        }

        @Override
        public void onChanged(Selection selection, DoubleRect doubleRect) {
            setEnabled(selection.isInProgress());
        }
    }
}
