package com.quatetix.mscope.common.http;

import java.net.URL;

/**
 * An operation done over HTTP: builds the URL for an input and fetches the output from it.
 *
 * @param <I> input type
 * @param <O> output type
 */
public interface HttpOperation<I, O> {

    /**
     * @return the URL to fetch for the input
     */
    URL createUrl(I source);

    /**
     * Fetches the output for the input.
     */
    O execute(I source) throws DownloadException;
}
