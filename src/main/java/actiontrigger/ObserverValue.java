package actiontrigger;

import com.quatetix.mscope.common.util.ObjectUtil;

/**
 * Observes another source and maintains a transformed value that is derived from the value of the source's state at the
 * time of the notification, notifying observers of this holder the value has changed.
 *
 * @param <T> The type of value held
 * @param <O> The type of value produced when source changes
 */
public abstract class ObserverValue<T, O> extends ObservableValue<T> implements Observer2<O> {

    private final ObservableSource<Observer2<O>> source;
    private T value;

    protected ObserverValue(ObservableSource<Observer2<O>> source) {
        this.source = source;
        // Registered in the constructor, so notifications may arrive before a subclass constructor
        // finishes.
        source.addObserver(this);
    }

    @Override
    public void destroy() {
        try {
            source.removeObserver(this);
        } finally {
            super.destroy();
        }
    }

    @Override
    public void onChanged(O sourceTriggedValue) {
        // The notified value is ignored and the new value comes from get2(). Observers hear only
        // real changes, starting from null.
        T newValue = get2();
        if (ObjectUtil.nullSafeEquals(newValue, value)) {
            return;
        }
        value = newValue;
        notifyObservers();
    }
}
