package com.quatetix.mscope.emapiclient.network.exception;

/**
 * Thrown when a connection is asked for a protocol (URL scheme) that is not supported.
 */
public class UnsupportedProtocolException extends NetworkException
{
    public UnsupportedProtocolException(String protocol)
    {
        super("Unsupported protocol: " + protocol);
    }
}
