/*
 * Splits a query string into a key/value map and tests strings for blankness.
 */
package actiontrigger;

import java.util.Map;

/**
 * <p/>
 * Encapsulates some basic parsing logic for RESTful query strings.
 */
class QueryStrings
{
    static void parseQuery(final Map<String, String> params, final String url) {
        final String query = url.startsWith ("?") ? url.substring (1) : url;

        for (String param : query.split ("&")) {
            final int n = param.indexOf ('=');

            // Splitting is at the first '=', so "a=b=c" maps a to "b=c". A pair with an empty
            // value such as "a=" is dropped, while a bare "flag" maps to an empty string. Values
            // are not URL-decoded.
            if (n >= 0 && n < (param.length() - 1)) {
                final String key = param.substring (0, n);
                final String value = param.substring (n + 1);

                params.put(key, value);
            }
            else if (n < 0) {
                params.put (param, "");
            }
        }
    }

    static boolean isBlank (final String value)
    {
        if (value == null) {
            return true;
        }
        else if (value.trim().length() == 0) {
            return true;
        }
        else
            return false;
    }
}
