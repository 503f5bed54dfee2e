package com.quatetix.mscope.commonviewer.common.mediacomm;

import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.quatetix.mscope.media.comm.client.exception.NetworkException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls the operations of one service of a media comm server.
 */
public class SimpleMediaCommClient
{
    /**
     * The form in which the server is asked to answer, sent as parameter <code>outputType</code>.
     */
    public enum OutputType
    {
        OUTPUT_PROTOBUF("protobuf");

        private final String parameterValue;

        private OutputType(String parameterValue)
            {this.parameterValue = parameterValue;}
    }

    private final MediaCommClient client;
    private final String serviceName;

    SimpleMediaCommClient(MediaCommClient client, String serviceName)
    {
        this.client = client;
        this.serviceName = serviceName;
    }

    /**
     * Sends the operation to the service as a GET request.
     *
     * @param operation the operation, sent as parameter <code>o</code>
     * @param params further request parameters
     * @param outputType the form of the answer
     * @return the body of the answer
     */
    public byte[] call(String operation, Map<String, String> params, OutputType outputType)
        throws NetworkException, MediaCommException
    {
        Map<String, String> keyValuePairs = new LinkedHashMap<String, String>(params);
        keyValuePairs.put("outputType", outputType.parameterValue);
        return client.getRequest(serviceName, operation, keyValuePairs).getAsBytes();
    }
}
