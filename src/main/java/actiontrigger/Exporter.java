/*
 * Produces the whole export as one string, using the given translator.
 */
package actiontrigger;

public abstract interface Exporter
{
  public abstract String export(Translator translator);
}
