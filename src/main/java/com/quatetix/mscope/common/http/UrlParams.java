package com.quatetix.mscope.common.http;

import actiontrigger.ParameterSet;
import com.quatetix.mscope.common.util.NamedValue;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public final class UrlParams {

    private static final Logger logger = Logger.getLogger(UrlParams.class);

    private UrlParams() {}

    /**
     * Without a "?" the URL is returned unchanged. Otherwise the query is parsed and appended
     * again in its original order.
     */
    public static String reencodeQuery(String url) throws UnsupportedEncodingException {
        int qSign = url.indexOf("?");
        if (qSign == -1) { return url; }
        String baseUrl = url.substring(0, qSign);
        String query = url.substring(qSign + 1);
        // Insertion order keeps the parameter order. A repeated name keeps its first position but
        // its last value.
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseQueryInto(params, query);
        return appendParams(baseUrl, params);
    }

    /**
     * Resolve parameter set objects in a map, and append to a URL,
     * encoded as query parameters. No ampersand needs to be at the end
     * of the url.
     */
    public static String appendParams(String url, Map<String, String> params)
        throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        for (String name : params.keySet()) {
            // appendParam() looks for "?" in the whole builder, so the first parameter gets "?"
            // unless the URL already has one.
            appendParam(sb, name, ParameterSet.resolveValue(params, name));
        }
        return sb.toString();
    }

    public static String buildQueryString(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params.size() > 0) {
            sb.append(queryStart(url));
        }
        int index = 0;
        for (String name : params.keySet()) {
            // index only marks the first parameter; it stops at 1.
            if (index != 0) {
                sb.append("&");
            } else {
                index++;
            }
            // Only values are encoded here, names are appended as given. If encoding fails, the
            // raw value is used.
            sb.append(name).append("=").append(encodeOrDefault(params.get(name), params.get(name)));
        }
        return sb.toString();
    }

    /**
     * Return a string either "?" in the case that the url does not
     * contain a question mark, or &amp; if it does
     */
    public static String queryStart(String url) {
        return url.contains("?") ? "&" : "?";
    }

    /**
     * For each two parameter values passed in, create a key-value pair.
     * The key and value parameters are encoded and appended to the given
     * URL string.
     */
    public static String appendNameValues(String url, String... nameValues) throws UnsupportedEncodingException {
        // Arguments come in name/value pairs, so an odd count is rejected.
        if ((nameValues.length % 2) != 0) {
            throw new IllegalArgumentException("Number of name-values must be even.");
        }
        StringBuilder sb = new StringBuilder(url);
        for (int index = 0; index < nameValues.length; index += 2) {
            if (index == 0) {
                appendSeparator(sb);
            } else {
                sb.append('&');
            }
            appendEncodedPair(sb, nameValues[index], nameValues[index + 1]);
        }
        return sb.toString();
    }

    /**
     * Provide edge case handling when appending NamedValues. Ensures
     * the rules of the URL are followed when doing this type of operation,
     * like making sure only a single ? is present in the URL.
     */
    public static StringBuilder appendParam(StringBuilder sb, String key, String value)
            throws UnsupportedEncodingException {
        appendSeparator(sb);
        appendEncodedPair(sb, key, value);
        return sb;
    }

    /**
     * Either append a ? or &amp; depending on the context
     */
    public static StringBuilder appendSeparator(StringBuilder sb) {
        // Checks the whole builder, including any "?" already in the base URL.
        if (sb.indexOf("?") == -1) {
            sb.append("?");
        } else {
            sb.append('&');
        }
        return sb;
    }

    /**
     * Encode a series of named values into a query string format
     *
     * @param params The parameters to encode
     * @return The encoded parameters, stored into a string
     */
    public static String encodeParams(Map<String, String> params)
        throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // For example, {a: "1", b: null} gives "a=1&b=", in map iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append("&");
            }
            first = false;
            appendEncodedPair(builder, entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    /**
     * Internal helper for appending an encoded value to a string
     */
    private static void appendEncodedPair(StringBuilder builder, String key, String value) throws UnsupportedEncodingException {
        builder.append(encode(key)).append("=");
        // A null value gives "key=" with an empty value.
        if (value != null) {
            builder.append(encode(value));
        }
    }

    /**
     * Try to encode with UTF-8 encoding, when it fails, return the
     * default value.
     *
     * @param value The string to encode
     * @param defaultValue The default value to return in case of failure
     * @return The encoded value, or the default value
     */
    public static String encodeOrDefault(String value, String defaultValue) {
        try {
            return encode(value);
        } catch (UnsupportedEncodingException e) {
            return defaultValue;
        }
    }

    public static String encode(String value) throws UnsupportedEncodingException {
        // Form encoding: a space becomes "+".
        return URLEncoder.encode(value, "UTF-8");
    }

    private final static Pattern ampersand = Pattern.compile("&");

    public static void parseQueryInto(Map<String, String> parameters, String url) {
        // Limit 0 drops trailing empty strings, so "a=1&" yields just one parameter.
        String[] params =
                ampersand.split(url.startsWith("?") ? url.substring(1) : url, 0);
        for (String p : params) {
            int equals = p.indexOf('=');
            // "a=1" is stored as a:"1", and "flag" as flag:"". "a=" is logged and dropped.
            if (equals >= 0 && equals < p.length() - 1) {
                parameters.put(p.substring(0, equals), p.substring(equals + 1));
            } else if (equals < 0) {
                parameters.put(p, "");
            } else {
                logger.warn("Parameter did not have a value: " + p.substring(0, equals));
            }
        }
    }

    public static URL appendUrlParams(URL url, NamedValue... m) {
        StringBuilder sb = new StringBuilder();
        sb.append(url.toExternalForm());
        // Here first means the URL already has a query. Names and values are appended without
        // encoding.
        boolean first = url.toExternalForm().contains("?");
        for (NamedValue item : m) {
            if (first) {
                sb.append("&").append(item.getName()).append("=").append(item.getValue());
            } else {
                sb.append("?").append(item.getName()).append("=").append(item.getValue());
                first = true;
            }
        }
        URL result = null;
        try {
            result = new URL(sb.toString());
        } catch (MalformedURLException e) {
            // Returns null when the combined string is not a valid URL.
            logger.error("Could not append parameters to url " + url.toString());
        }
        return result;
    }

    public static URL appendUrlParam(URL url, String name, String value) {
        // A null URL gives null, so calls can be chained without checks.
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url.toExternalForm());
        if (url.toExternalForm().contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append(name).append("=").append(value);
        URL result = null;
        try {
            result = new URL(sb.toString());
        } catch (MalformedURLException e) {
            logger.error("Could not append parameters to url " + url.toString());
        }
        return result;
    }

}
