package actiontrigger;

/**
 * What is known of the response to a download besides its body.
 */
public interface ResponseInfo {

    /**
     * @return the value of a parameter of the response (an HTTP response header), or null
     */
    String getParameter(String name);
}
