/*
 * Wraps an ActionScope, returning it directly as the value and, through a new NodeCache on each
 * call, as the binding.
 */
package actiontrigger;

public class ActionHolder<A extends Enum<A>> implements Bindable
{
  private final ActionScope<A> source;

  public ActionHolder(ActionScope<A> source)
  {
    this.source = source;
  }

  public ScopeSource<A> getBinding() {
    return new NodeCache(this.source);
  }

  public ActionScope<A> getValue() {
    return this.source;
  }
}
