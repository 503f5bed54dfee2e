package actiontrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The elements of a collection property in a model, each held once, in the order they were added.
 *
 * @param <T> Element type
 * @param <P> Property type of the model
 */
public class IterableParamIdentifier<T, P extends Enum<P>>
        implements MutableCollection<T, T, P>, ParamIdentifier<Iterable<T>, P>,
        ValueSlot<Iterable<T>, Iterable<T>, P> {

    private final PropertyRef<Iterable<T>, P> property;
    private final Set<T> elements = new LinkedHashSet<>();

    public IterableParamIdentifier(PropertyRef<Iterable<T>, P> property, Iterable<T> initialElements) {
        this.property = property;
        if (initialElements != null) {
            for (T element : initialElements) {
                elements.add(element);
            }
        }
    }

    @Override
    public PropertyRef<Iterable<T>, P> getProperty() {
        return property;
    }

    @Override
    public synchronized boolean isSet() {
        return !elements.isEmpty();
    }

    @Override
    public synchronized Iterable<T> getRawValue() {
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }

    /**
     * @return all elements, in the order they were added
     */
    @Override
    public Iterable<T> getValue() {
        return getRawValue();
    }

    /**
     * Replaces all elements by the given ones.
     */
    @Override
    public synchronized void setValue(Iterable<T> values) {
        elements.clear();
        if (values != null) {
            for (T element : values) {
                elements.add(element);
            }
        }
    }

    /**
     * Removes all elements.
     */
    @Override
    public synchronized void clearValue() {
        elements.clear();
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
    public synchronized void add(T value) {
        elements.add(value);
    }

    @Override
    public synchronized void remove(T value) {
        elements.remove(value);
    }

    @Override
    public synchronized void destroy() {
        elements.clear();
    }

    @Override
    public String toString() {
        return property.getKey() + "=" + getRawValue();
    }

    /**
     * A collection property, empty by default; each model that serves it gets its own
     * {@link IterableParamIdentifier}.
     *
     * @param <T> Element type
     * @param <P> Property type of the model
     */
    public static class IterableParamIdentifierBuilder<T, P extends Enum<P>>
            implements IterableValueBinder.BinderHandler<T, P> {

        private final P key;

        public IterableParamIdentifierBuilder(P key) {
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

        @Override
        public Iterable<T> getModelValue() {
            return Collections.emptyList();
        }

        @Override
        public ParamIdentifier<Iterable<T>, P> getBinding() {
            return new IterableParamIdentifier<>(this, null);
        }

        @Override
        public ParamIdentifier<Iterable<T>, P> bind(Iterable<T> dest) {
            return new IterableParamIdentifier<>(this, dest);
        }

        @Override
        public int compareTo(PropertyRef<?, P> other) {
            return key.compareTo(other.getKey());
        }

        @Override
        public String toString() {
            return key.toString();
        }
    }
}
