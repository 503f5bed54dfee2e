package com.quatetix.mscope.media.comm.client.exception;

/**
 * The media comm server answered a request with a status other than 200 (OK).
 */
public class MediaCommException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MediaCommException(int status, String message)
        {super("Media comm server answered " + status + (message == null ? "" : " " + message));}
}
