/*
 * Combines an enum action source with a destroyable sink of action scopes.
 */
package actiontrigger;

public interface ScopeSource<A extends Enum<A>>
        extends DestroyableSink<ActionScope<A>>, ActionSource<A>
{
}
