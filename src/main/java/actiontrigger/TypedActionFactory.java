/*
 * Makes an Action from a value and a text; NONE always returns Action.NONE.
 */
package actiontrigger;

public abstract interface TypedActionFactory<T>
{
  public static final TypedActionFactory NONE = new TypedActionFactory()
  {
    public Action create(Object value, String text)
    {
      return Action.NONE;
    }
  };

  public abstract Action create(T value, String text);
}
