/*
 * Maps one value to another before the exporter writes it.
 */
package actiontrigger;

public abstract interface ValueConverter
{
  public abstract Object convert(Object value);
}
