package actiontrigger;

import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.mediaset.AbstractMediaReference;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * A media reference whose media property is derived from a file or URL.
 */
public class UrlMediaReference
    extends AbstractMediaReference
{
    private final URL url;
    private final Map<String, String> params;
    private final GlobalMediaIdentifier identifier;

    /**
     * Instantiate a media reference with a file path.
     * @param file input file
     */
    public UrlMediaReference (final File file)
    {
        // The file path becomes the identifier as is. If the file cannot become a URL, fileToUrl
        // yields null and the null check below throws IllegalArgumentException.
        this (fileToUrl(file), MediaIdentifierFactory.fromReference (file.getPath()));
    }

    /**
     * Instantiate a media reference with a URL.
     * @param url media URL
     * @param identifier unique cross-context id
     */
    public UrlMediaReference (final URL url, final GlobalMediaIdentifier identifier)
    {
        if (url == null)
            throw new IllegalArgumentException ("Media URL cannot be null");

        // EMPTY is rejected by identity, so the reference always carries a real identifier.
        if (identifier == null || identifier == GlobalMediaIdentifier.EMPTY)
            throw new IllegalArgumentException ("Global media identifier cannot be null");

        this.identifier = identifier;

        // Parameters are parsed from the URL as given, before it is rebuilt. Callers cannot modify
        // the map.
        params = Collections.unmodifiableMap(extractParams (url));

        try {
            // Any failure while rebuilding the URL is reported as IllegalArgumentException.
            this.url = rebuildUrl(url, params);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException (ex);
        }
    }

    @Override
    public GlobalMediaIdentifier getIdentifier()
    {
        return identifier;
    }

    /**
     * Gets the URL.
     */
    @Override
    public URL getUrl()
    {
        return url;
    }

    /**
     * Extracts all query string parameters from the URL.
     * @return a read-only map of parameters present in the URL
     */
    @Override
    public Map<String, String> getParams()
    {
        // Read-only. Parameters with empty values, such as a=, are absent.
        return params;
    }

// Private Methods

    private static Map<String, String> extractParams (final URL url)
    {
        final Map<String, String> params = new HashMap<String, String>();

        if (!MediaStrings.isEmpty (url.getQuery())) {
            QueryStrings.parseQuery(params, url.getQuery());
        }

        return params;
    }

    private static URL rebuildUrl (final URL url, final Map<String, String> params)
        throws UnsupportedEncodingException, MalformedURLException {
        // Other URLs are rebuilt from protocol, host, an explicit port if any, and path. User info
        // and fragment are dropped, and the query is regenerated from the parsed parameters
        // through UrlParams.appendParams.
        if ("file".equalsIgnoreCase (url.getProtocol())) {
            // file URLs are used unchanged
            return url;
        }
        else {
            // rebuild the URL from its parts and the parsed parameters

            if (url.getPort() >= 0) {
                // getPort is -1 when the URL names no port, so only an explicit port is written
                // back.
                return new URL (UrlParams.appendParams (
                    url.getProtocol() +"://"+ url.getHost() + ":"+ url.getPort() + url.getPath(), params));
            }
            else {
                return new URL (UrlParams.appendParams (url.getProtocol() +"://"+ url.getHost() + url.getPath(), params));
            }
        }
    }

    private static URL fileToUrl (File file)
    {
        try {
            return file.toURI().toURL();
        }
        catch (MalformedURLException ex) {
            // Returns null so the constructor's null check reports the failure.
            return null;
        }
    }
}
