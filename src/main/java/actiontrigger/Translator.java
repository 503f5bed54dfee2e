/*
 * Looks up a translation for a key, with a fallback text.
 */
package actiontrigger;

public interface Translator {
	public String translate(String key, String defaultValue);
}
