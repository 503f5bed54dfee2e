package com.quatetix.mscope.emapiclient.jpip.exception;

import com.quatetix.mscope.emapiclient.network.exception.NetworkException;

/**
 * A JPIP request could not be sent over its comm line.
 */
public class JPIPConnectionException extends NetworkException
{
    public JPIPConnectionException(String message)
    {
        super(message);
    }

    public JPIPConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
