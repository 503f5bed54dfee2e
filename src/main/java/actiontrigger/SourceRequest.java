package actiontrigger;

import java.net.URL;

/**
 * A request for the content of a URL, tagged with a key that the result carries.
 *
 * @param <T> the key type
 */
public interface SourceRequest<T> {

    /**
     * @return the URL to download
     */
    URL getSource();

    /**
     * @return the key of the request
     */
    T getKey();
}
