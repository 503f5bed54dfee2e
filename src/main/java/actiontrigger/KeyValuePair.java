package actiontrigger;

/**
 * A single string key paired with its string value.
 */
public interface KeyValuePair
{
    /**
     * Gets the key.
     */
    String getKey();

    /**
     * Gets the value.
     */
    String getValue();
}
