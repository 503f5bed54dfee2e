/*
 * Base for HTTP operations that issue GET requests through HttpClient2 with a fixed read timeout
 * and turn failures into DownloadException.
 */
package com.quatetix.mscope.common.http;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

abstract class RedirectingHttpClient<I, O> implements HttpOperation<I, O> {

    private final int timeout;

    protected RedirectingHttpClient(int timeout) {
        this.timeout = timeout;
    }

    protected HttpClientResponse fetch(URL url) throws DownloadException {
        try {
            HttpClientResponse response = HttpClient2.getUrlWithTimeout(url, timeout);
            // A null response, or any status other than 200, is thrown as a DownloadException
            // typed from the status; for example, 404 gives NOT_FOUND.
            if (response == null || !response.isSuccess()) {
                throw new DownloadException(response);
            }
            if (response.isRedirect()) {
                try {
                    url = new URL(response.getRedirectLocation());
                    return fetch(url);
                } catch (MalformedURLException ex) {
                    throw new DownloadException(ex, DownloadException.Type.RESPONSE_HANDLING_ERROR);
                }
            } else {
                return response;
            }
        } catch (IOException e) {
            // Transport errors are typed by exception class; for example, a timeout becomes
            // TIMEOUT.
            throw new DownloadException(e);
        }
    }
}
