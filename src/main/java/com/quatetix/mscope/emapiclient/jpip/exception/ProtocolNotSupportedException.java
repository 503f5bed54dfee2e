package com.quatetix.mscope.emapiclient.jpip.exception;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.network.exception.NetworkException;

/**
 * The JPIP server of an image is to be reached over a protocol (URL scheme) that no connection supports.
 */
public class ProtocolNotSupportedException extends NetworkException
{
    public ProtocolNotSupportedException(JpipMetadata params)
    {
        super("Protocol not supported: " + params.getProtocol() + " (" + params.toUrlString() + ")");
    }
}
