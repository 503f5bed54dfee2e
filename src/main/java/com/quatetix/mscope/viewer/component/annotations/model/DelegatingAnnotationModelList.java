/*
 * Forwards every list method to a current delegate, which starts as the default list and can be
 * switched by setDelegate or through the sink methods set and getValue. One observer object is
 * attached only to the current delegate and re-fires its events to this object's own observers, so
 * they keep following whichever list is current. A switch moves that observer to the new list
 * under the lock and then fires an ANNOTATIONS_READY_EVENT outside it.
 */
package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.DestroyableSink;
import actiontrigger.MediaReference;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * An annotation list that stands for another one, which can be switched: the list of the media shown in
 * a view, or of the active view. Its observers hear the events of the current list, and an
 * {@code ANNOTATIONS_READY_EVENT} when the list is switched.
 */
public class DelegatingAnnotationModelList extends Observable
        implements AnnotationModelList, DestroyableSink<AnnotationModelList> {

    private final AnnotationModelList defaultList;
    /**
     * Volatile, so the forwarding methods read the latest delegate without taking the lock.
     */
    private volatile AnnotationModelList delegate;

    /**
     * A single instance, so deleteObserver on the old list removes exactly the observer that
     * addObserver put there.
     */
    private final Observer delegateObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // The delegate's event argument is passed on unchanged.
            fire(arg);
        }
    };

    public DelegatingAnnotationModelList(AnnotationModelList defaultList) {
        this.defaultList = defaultList;
        this.delegate = defaultList;
        defaultList.addObserver(delegateObserver);
    }

    private void fire(Object event) {
        // java.util.Observable drops notifyObservers unless the changed flag is set first.
        setChanged();
        notifyObservers(event);
    }

    /**
     * Switches to the list; null switches back to the default list.
     */
    public void setDelegate(AnnotationModelList list) {
        AnnotationModelList next = list != null ? list : defaultList;
        AnnotationModelList previous;
        synchronized (this) {
            previous = delegate;
            // Switching to the list already current does nothing and fires no event.
            if (previous == next) {
                return;
            }
            // Detaching, swapping and attaching under one lock keeps the observer on one list
            // only, even when two switches race.
            previous.deleteObserver(delegateObserver);
            delegate = next;
            next.addObserver(delegateObserver);
        }
        // Observers are notified without this lock held, and they see the new delegate when they
        // read it.
        fire(new ElementEvent("ANNOTATIONS_READY_EVENT"));
    }

    /**
     * @return the current list
     */
    public AnnotationModelList getDelegate() {
        return delegate;
    }

    @Override
    public void destroy() {
        // Because the observer sits only on the current delegate, detaching it there frees every
        // list it was attached to.
        delegate.deleteObserver(delegateObserver);
        deleteObservers();
    }

    // - DestroyableSink -----------------------------------------------------

    @Override
    public void set(AnnotationModelList target) {
        setDelegate(target);
    }

    @Override
    public AnnotationModelList getValue() {
        AnnotationModelList current = delegate;
        // Takes the current list and resets to the default, so a second call returns the default
        // list.
        setDelegate(null);
        return current;
    }

    @Override
    public AnnotationModelList getRaw() {
        // Reads the delegate without switching, unlike getValue.
        return delegate;
    }

    @Override
    public AnnotationModelList getCurrent() {
        // Returns the wrapper itself, so holders keep following later switches.
        return this;
    }

    // - AnnotationModelList ---------------------------------------------------

    @Override
    public Iterator<AnnotationModel> iterator() {
        // Each forwarding method reads the delegate once, so two calls in a row can reach
        // different lists if a switch happens between them.
        return delegate.iterator();
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public MediaReference getMediaReference() {
        return delegate.getMediaReference();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public int indexOf(AnnotationModel model) {
        return delegate.indexOf(model);
    }

    @Override
    public AnnotationModel getById(int id) {
        return delegate.getById(id);
    }

    @Override
    public AnnotationModel getChild(AnnotationModel model) {
        return delegate.getChild(model);
    }

    @Override
    public AnnotationModel getSelected() {
        return delegate.getSelected();
    }

    @Override
    public void select(AnnotationModel model) {
        delegate.select(model);
    }

    @Override
    public void add(AnnotationModel model) {
        delegate.add(model);
    }

    @Override
    public void remove(AnnotationModel model) {
        delegate.remove(model);
    }

    @Override
    public boolean canRotateIncrement(AnnotationModel model) {
        return delegate.canRotateIncrement(model);
    }

    @Override
    public boolean canRotateDecrement(AnnotationModel model) {
        return delegate.canRotateDecrement(model);
    }

    @Override
    public void rotateIncrement(AnnotationModel model) {
        delegate.rotateIncrement(model);
    }

    @Override
    public void rotateDecrement(AnnotationModel model) {
        delegate.rotateDecrement(model);
    }

    @Override
    public void move(AnnotationModel model, AnnotationModel previous) {
        delegate.move(model, previous);
    }

    @Override
    public PropertyModel<AnnotationStateParameter> getStateParameters() {
        return delegate.getStateParameters();
    }

    @Override
    public String toString() {
        return "DelegatingAnnotationModelList{" + delegate + "}";
    }
}
