package com.quatetix.mscope.media.comm.client;

/**
 * The answer of the media comm server to a request, or a message pushed through the
 * persistent connection.
 */
public interface MediaCommResponse
{
    /**
     * @return the first value of the response header with this exact (case-sensitive) name,
     *         or null if the response has no such header
     */
    String getHeaderField(String name);

    /**
     * @return the content type reported by the server, or null if none was reported
     */
    String getContentType();

    /**
     * @return the body as text if the content type is text or JSON, else an empty string
     */
    String getAsString();

    /**
     * @return the raw body
     */
    byte[] getAsBytes();
}
