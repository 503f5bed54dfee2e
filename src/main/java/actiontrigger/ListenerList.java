/*
 * Keeps an ordered list of listeners and hands each event to every one of them through a supplied
 * ModelListener callback, which decides how a listener reacts. Adding, removing and snapshotting
 * the list happen under one lock, while the callbacks run outside it. A listener that is added
 * after its owner is already complete gets a COMPLETE event at once, so late registrants still see
 * completion.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.model.event.ModelChangeEvent;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Dispatches model events to a list of registered listeners, e.g. for a {@link CompletableModel}.
 * 
 * @param <O> Type of listener that can be added
 */
public class ListenerList<O> implements ModelDispatcher<O>, Destroyable {
    protected final List<O> items = new LinkedList<O>();
    private final ModelListener<O> listener;
    /**
     * Not final so that destroy can drop it; once it is null, add no longer sends the late
     * COMPLETE event.
     */
    private ModelListenable<O> owner;
    protected final Object lock = new Object();

    public ListenerList(ModelListenable<O> owner, ModelListener<O> listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void fireEvent(ModelListenable source, NewModelChangeEventType... types) {
        ModelChangeEvent evt = new ModelChangeEvent(source, types);
        this.dispatch(evt);
    }

    @Override
    public void dispatch(ModelEvent evt) {
        this.dispatchToListeners(evt);
    }

    public void dispatchToListeners(ModelEvent evt) {
        // copy the list while holding the lock
        final List<O> listenersCopy;
        synchronized (lock) {
            // Takes a snapshot under the lock, so callbacks or other threads can add or remove
            // listeners without disturbing this loop. A listener removed during dispatch may still
            // get this event.
            listenersCopy = new ArrayList(items);
        }
        for (final O global : listenersCopy) {
            this.listener.onEvent(global, evt);
        }
    }

    @Override
    public void add(O listener) {
        // Handle early add to complete model
        boolean alreadyComplete = owner != null && owner.isComplete();
        synchronized (lock) {
            this.items.add(listener);
        }
        // Sent outside the lock, only to the new listener, with the owner as the event source.
        if (alreadyComplete) {
            this.listener.onEvent(listener,
                    new ModelChangeEvent(owner, NewModelChangeEventType.COMPLETE));
        }
    }

    @Override
    public void remove(O listener) {
        synchronized (lock) {
            this.items.remove(listener);
        }
    }

    /**
     * Clear all listeners, call on disposal.
     */
    @Override
    public void destroy() {
        if (items != null) {
            items.clear();
        }
        this.owner = null;
    }

}
