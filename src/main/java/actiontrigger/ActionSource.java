/*
 * Combines an action scope with a sink for action-scope values.
 */
package actiontrigger;

public abstract interface ActionSource<A extends Enum<A>>
  extends ValueSink<ActionScope<A>>, ActionScope<A>
{
}
