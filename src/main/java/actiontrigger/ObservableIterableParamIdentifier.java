package actiontrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A collection property whose elements are models themselves: they are given to the model as TM and read
 * from it as T. A change of an element model is a change of the property, passed on to the observers of
 * the model that holds it.
 *
 * @param <E> Property type of the element models
 * @param <T> Element type read from the model
 * @param <TM> Element type given to the model
 * @param <P> Property type of the model
 */
public class ObservableIterableParamIdentifier<E extends Enum<E>, T extends PropertyContainer<E>, TM extends PropertyModel<E>, P extends Enum<P>>
        implements IterableParamIdentifierBase<T, TM, P>, TypedProperty<Iterable<T>, Iterable<TM>, P> {

    private final P key;

    public ObservableIterableParamIdentifier(P key) {
        this.key = key;
    }

    @Override
    public P getKey() {
        return key;
    }

    @Override
    public Iterable<T> getValue() {
        return Collections.emptyList();
    }

    /**
     * The element models, as given to a model: none until some are added.
     */
    @Override
    public Iterable<TM> getModelValue() {
        return Collections.emptyList();
    }

    @Override
    public ParamIdentifier<Iterable<T>, P> getBinding() {
        return new Elements(null);
    }

    @Override
    public ParamIdentifier<Iterable<T>, P> bind(Iterable<T> dest) {
        return new Elements(dest);
    }

    @Override
    public int compareTo(PropertyRef<?, P> other) {
        return key.compareTo(other.getKey());
    }

    @Override
    public String toString() {
        return key.toString();
    }

    /**
     * The element models of the property in one model, each held once, in the order they were added.
     */
    private class Elements implements MutableCollection<T, TM, P>, ValueSlot<Iterable<T>, Iterable<TM>, P>,
            ObservableParamId<Iterable<T>, P>, PairObserver<PropertyContainer<E>, PropertyConditions<E>> {

        private final List<PropertyContainer<E>> elements = new ArrayList<>();
        private final ValueObserverList<ObservableParamId<?, P>> observers = new ValueObserverList<>();

        private Elements(Iterable<T> initialElements) {
            if (initialElements != null) {
                for (T element : initialElements) {
                    attach(element);
                }
            }
        }

        @Override
        public PropertyRef<Iterable<T>, P> getProperty() {
            return ObservableIterableParamIdentifier.this;
        }

        @Override
        public synchronized boolean isSet() {
            return !elements.isEmpty();
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized Iterable<T> getRawValue() {
            return (Iterable<T>) Collections.unmodifiableList(new ArrayList<>(elements));
        }

        @Override
        public synchronized int size() {
            return elements.size();
        }

        @Override
        public synchronized boolean contains(T value) {
            return elements.contains(value);
        }

        @Override
        public void add(TM value) {
            attach(value);
        }

        @Override
        public void remove(T value) {
            boolean removed;
            synchronized (this) {
                removed = elements.remove(value);
            }
            if (removed) {
                value.removeObserver(this);
            }
        }

        /**
         * @return the element models
         */
        @Override
        @SuppressWarnings("unchecked")
        public synchronized Iterable<TM> getValue() {
            return (Iterable<TM>) (List<?>) Collections.unmodifiableList(new ArrayList<>(elements));
        }

        /**
         * Replaces the element models by the given ones.
         */
        @Override
        public void setValue(Iterable<TM> values) {
            clearValue();
            if (values != null) {
                for (TM value : values) {
                    attach(value);
                }
            }
        }

        /**
         * Removes all element models.
         */
        @Override
        public void clearValue() {
            List<PropertyContainer<E>> removed;
            synchronized (this) {
                removed = new ArrayList<>(elements);
                elements.clear();
            }
            for (PropertyContainer<E> element : removed) {
                element.removeObserver(this);
            }
        }

        private void attach(PropertyContainer<E> element) {
            synchronized (this) {
                if (elements.contains(element)) {
                    return;
                }
                elements.add(element);
            }
            element.addObserver(this);
        }

        @Override
        public void onChanged(PropertyContainer<E> element, PropertyConditions<E> changes) {
            observers.notifyObservers(this);
        }

        @Override
        public void addObserver(Observer2<ObservableParamId<?, P>> observer) {
            observers.addObserver(observer);
        }

        @Override
        public void removeObserver(Observer2<ObservableParamId<?, P>> observer) {
            observers.removeObserver(observer);
        }

        @Override
        public void destroy() {
            clearValue();
            observers.destroy();
        }

        @Override
        public String toString() {
            return key + "=" + getRawValue();
        }
    }
}
