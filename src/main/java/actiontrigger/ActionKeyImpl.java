/*
 * Concrete action key that wraps a single enum constant through the shared enum-key base.
 */
package actiontrigger;

public final class ActionKeyImpl<A extends Enum<A>>
        extends EnumKeyBase<A>
        implements ActionKey<A>
{

    public ActionKeyImpl(final A id)
    {
        super(id);
    }
}
