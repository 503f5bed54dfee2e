package actiontrigger;

/**
 * Creates the image request for a key.
 *
 * @param <T> the key type
 */
public interface RequestFactory<T> {

    /**
     * @return the request, or null when there is nothing to request for the key
     */
    ImageRequest2<T> create(T key);
}
