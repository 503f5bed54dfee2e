/*
 * Request failure that records an HTTP status code and message, and reports both in its string
 * form in place of the parent's text.
 */
package com.quatetix.mscope.emapiclient.network.exception;

import actiontrigger.HttpRequest;

public class HTTPException extends RequestExecutionException
{
    private int code;
    private String message;

    public HTTPException(HttpRequest request, int code, String message)
    {
        super(request);
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString()
    {
        return "HTTP Error #" + code + " occured: " + message;
    }
}
