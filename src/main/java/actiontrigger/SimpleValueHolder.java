/*
 * Mutable holder for one value that may be null. Two holders are equal when their values are
 * equal, with two nulls counting as equal. The hash follows the value, giving 0 for null, so it
 * stays consistent with equals.
 */
package actiontrigger;

public class SimpleValueHolder<T> implements ValueHolder<T> {

    private T value;

    public SimpleValueHolder() {
        this.value = null;
    }

    public SimpleValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T get2() {
        return value;
    }

    @Override
    public void set(T value) {
        this.value = value;
    }

    @Override
    public void clear() {
        this.value = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SimpleValueHolder)) {
            return false;
        }

        SimpleValueHolder other = (SimpleValueHolder) o;
        return this.value != null ? (this.value.equals(other.value)) : (other.value == null);
    }

    @Override
    public int hashCode() {
        return this.value != null ? this.value.hashCode() : 0;
    }

}
