/*
 * Base for failures tied to one HttpRequest; it stores that request and names it in its string
 * form.
 */
package com.quatetix.mscope.emapiclient.network.exception;

import actiontrigger.HttpRequest;

public abstract class RequestExecutionException extends NetworkException
{
    private HttpRequest request;

    public RequestExecutionException(HttpRequest request)
    {
        this.request = request;
    }

    @Override
    public String toString()
    {
        return "Execution of request " + request + " failed";
    }
}
