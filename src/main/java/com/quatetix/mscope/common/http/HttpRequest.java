/*
 * Fetches content over HTTP and folds each response body into one result object. After each page,
 * the subclass decides whether another URL must be fetched.
 */
package com.quatetix.mscope.common.http;

import java.net.URL;

/**
 * Simple retriever/parser for HTTP content.
 */
public abstract class HttpRequest<I, O, M extends O> extends RedirectingHttpClient<I, O> {

    protected static final URL NO_URL = null;

    protected HttpRequest(int timeout) {
        super(timeout);
    }

    @Override
    public final O execute(I source) throws DownloadException {
        URL url = createUrl(source);
        M result = createResponse(source);
        // processResponse returns the next URL, or NO_URL (null) to stop. Any exception it throws
        // becomes a DownloadException of type RESPONSE_HANDLING_ERROR.
        while (url != NO_URL) {
            HttpClientResponse response = fetch(url);
            try {
                url = processResponse(response.getBody(), result);
            } catch (Exception ex) {
                throw new DownloadException(ex, DownloadException.Type.RESPONSE_HANDLING_ERROR);
            }
        }
        return result;
    }

    protected abstract M createResponse(I source);

    protected abstract URL processResponse(byte[] data, M result) throws Exception;

}
