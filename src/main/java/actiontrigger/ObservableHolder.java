/*
 * Holds a replaceable observable target and falls back to a default when set to null. set moves
 * the subclass's observer (getObserver) from the old target to the new one, then calls
 * notifyObservers. Falling back to the default does not register the observer on it.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * Holds a variable reference to an observable source that can be changed.
 *
 * @param <T> The type of the target to which this linker connects
 */
public abstract class ObservableHolder<T extends ObservableSource<O>, O> implements ValueSink<T>, Destroyable {

    private final T defaultTarget;
    private T target;

    public ObservableHolder(T defaultTarget) {
        this.defaultTarget = defaultTarget;
        target = defaultTarget;
    }

    @Override
    public void destroy() {
        T old = target;
        target = null;
        if (old != null) {
            old.removeObserver(getObserver());
        }
    }

    @Override
    public void set(T target) {
        // The same instance, by reference, is a no-op and sends no notification.
        if (target == this.target) {
            return;
        }
        if (this.target != null) {
            this.target.removeObserver(getObserver());
        }

        if (target != null) {
            this.target = target;
            target.addObserver(getObserver());
        } else {
            this.target = defaultTarget;
        }

        notifyObservers();
    }

    @Override
    public T getValue() {
        // Returns the current target, then detaches by resetting to the default, which also
        // notifies observers.
        T old = getTarget();
        set(null);
        return old;
    }

    public boolean isAttached() {
        // Reference comparison, so a target that equals the default but is another object counts
        // as attached.
        return target != defaultTarget;
    }

    public T getTarget() {
        return target;
    }

    protected abstract O getObserver();

    protected abstract void notifyObservers();

    @Override
    public T getRaw() {
        return getTarget();
    }
}
