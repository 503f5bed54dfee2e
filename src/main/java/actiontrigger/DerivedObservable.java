/*
 * Keeps a value computed by derive from another ValueSource2, registering itself as that source's
 * observer in the constructor and removing itself on destroy. On each change it re-derives from
 * the source's current value rather than the notified value, and notifies its own observers only
 * when the result differs by nullSafeEquals.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.ObjectUtil;

public abstract class DerivedObservable<T, S> extends ObservableValue<T> implements ValueObserver<S> {

    private final ValueSource2<S> source;
    private T value;

    protected DerivedObservable(ValueSource2<S> sourceObservable) {
        source = sourceObservable;
        value = derive(sourceObservable.get2());
        sourceObservable.addObserver(this);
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
    public T get2() {
        return value;
    }

    @Override
    public void onChanged(ValueSource2<S> source, S value) {
        T newValue = derive(this.source.get2());
        if (ObjectUtil.nullSafeEquals(this.value, newValue)) {
            return;
        }
        this.value = newValue;
        notifyObservers();
    }

    protected abstract T derive(S value);
}
