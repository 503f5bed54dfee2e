package com.quatetix.mscope.emapiclient.jpip.exception;

/**
 * A comm line was asked for its channel id, but it is not a channel of a JPIP session.
 */
public class NotAChannelCommLineException extends Exception
{
    public NotAChannelCommLineException()
    {
        super("Comm line is not a session channel");
    }
}
