package actiontrigger;

import java.io.InputStream;
import java.util.Map;

/**
 * A request sent over an HTTP connection: where it goes, its query parameters, and the callbacks
 * for its response.
 */
public interface HttpRequest {

	/**
	 * @return the URL scheme (protocol) of the request
	 */
	String getScheme();

	String getHost();

	/**
	 * @return the port, or -1 for the default port of the scheme
	 */
	int getPort();

	String getPath();

	/**
	 * @return the query parameters of the request
	 */
	Map<String, String> getQuery();

	/**
	 * Called with the response headers and body.
	 */
	void onResponse(Map<String, String> headers, InputStream stream);

	/**
	 * Called when the request failed.
	 *
	 * @param exc     the failure
	 * @param retried true when the request has already been sent again
	 */
	void onError(Exception exc, boolean retried);

	/**
	 * @return the image request this request serves
	 */
	ImageRequest getOptions();
}
