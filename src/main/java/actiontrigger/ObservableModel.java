/*
 * A java.util.Observable model that sends ElementEvent notifications only after it is marked
 * ready, and treats readiness as completion for ModelListenable. Listeners passed to addListener
 * must be java.util.Observer instances, since they are cast. Notification is synchronized on the
 * model, and a flag blocks nested non-forced notifications that observers raise while a notify is
 * running.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * {@link Observable}-based model with a ready state.
 */
public abstract class ObservableModel extends Observable implements ModelListenable {
    protected boolean ready;
    /**
     * True only while fireChangeIfNeeded is notifying. Because the lock is reentrant, a fireChange
     * from an observer on the same thread sees this flag and is dropped.
     */
    protected boolean notifying;
    
    protected ObservableModel() {
        this.ready = false;
        this.notifying = false;
    }
    
    public synchronized void fireChange(String event) {
        this.fireChangeIfNeeded(event, false);
    }

    protected synchronized void fireChangeIfNeeded(String event, boolean force) {
        // Parsed as (ready && !notifying) || force, so a forced change fires even before ready or
        // during another notify. setChanged is required because notifyObservers does nothing
        // unless the changed flag is set.
        if (ready && !notifying || force) {
            setChanged();
            notifying = true;
            notifyObservers(new ElementEvent(event));
            notifying = false;
        }
    }

    public void setReady(boolean ready) {
        this.setReadyAndNotify(ready, null);
    }

    /**
     * Sets ready first, so with ready=false the initial change is dropped.
     */
    public void setReadyAndNotify(boolean ready, String initialChange) {
        this.ready = ready;
        if (initialChange != null) {
            this.fireChange(initialChange);
        }
    }

    public boolean isReady() {
        return this.ready;
    }
    
    @Override
    public boolean isComplete() {
        return this.isReady();
    }

    /**
     * Attach an observer to this model.
     * @param observer Observer to attach
     */
    public void attach(Observer observer) {
        this.addObserver(observer);
    }

    /**
     * Detach an observer from this model.
     * @param observer Observer to detach
     */
    public void detach(Observer observer) {
        this.deleteObserver(observer);
    }

    public void destroy() {
        this.deleteObservers();
    }
    
    @Override
    public void removeListener(Object listener) {
        // A listener that is not an Observer throws ClassCastException here.
        this.detach((Observer) listener);
    }
    
    @Override
    public void addListener(Object listener) {
        this.attach((Observer) listener);
    }

}
