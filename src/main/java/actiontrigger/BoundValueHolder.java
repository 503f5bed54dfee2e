/*
 * Observer whose value is the referenced property's current registry value, returned unchanged
 * because the model and output types are the same.
 */
package actiontrigger;

public class BoundValueHolder<T, P extends Enum<P>>
    extends BoundValueObserver<T, T, P>
{
    public BoundValueHolder(PropertyRef<? extends T, P> source, PropertyContainer<P> registry) {
        super(source, registry);
    }

    @Override
    public T get2() {
        return currentValue();
    }
}
