package actiontrigger;

public interface ScopeSource<A extends Enum<A>>
        extends SelfProvider<ActionScope<A>>, ActionSource<A>
{
}
