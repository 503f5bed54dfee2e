/*
 * Concrete value key that wraps a single enum constant through the shared enum-key base.
 */
package actiontrigger;

public final class ValueKeyImpl<T, A extends Enum<A>>
        extends EnumKeyBase<A>
        implements ValueKey<T, A>
{

    public ValueKeyImpl(final A id)
    {
        super(id);
    }
}
