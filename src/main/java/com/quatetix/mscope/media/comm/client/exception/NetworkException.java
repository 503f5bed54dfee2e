package com.quatetix.mscope.media.comm.client.exception;

import java.io.IOException;

/**
 * The media comm server could not be reached, or the connection failed during a request.
 */
public class NetworkException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NetworkException(String message, IOException cause)
        {super(message, cause);}
}
