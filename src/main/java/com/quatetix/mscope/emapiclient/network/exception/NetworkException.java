package com.quatetix.mscope.emapiclient.network.exception;

/**
 * A failure of network communication with an image server.
 */
public class NetworkException extends Exception
{
    public NetworkException()
    {
        super();
    }

    public NetworkException(String message)
    {
        super(message);
    }

    public NetworkException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
