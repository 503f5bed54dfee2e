/*
 * Fetch function run for each load. It calls the client's "List" operation with the parameter map,
 * asks for protobuf output, parses the bytes into a media group, and wraps the group in a
 * ParsedMediaSet tagged with the request parameters.
 */
package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.MediaSetView;
import actiontrigger.NamedParameters;

import com.quatetix.mscope.common.execution.ProcessFunction;
import com.quatetix.mscope.common.mediaset.MediaGroup;
import com.quatetix.mscope.commonviewer.common.mediacomm.SimpleMediaCommClient;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetParser;

class MediaSetFetcher implements ProcessFunction<NamedParameters, MediaSetView>
{
    private final SimpleMediaCommClient client;

    MediaSetFetcher(SimpleMediaCommClient client)
    {
        this.client = client;
    }

    @Override public MediaSetView apply(NamedParameters params) throws Exception
    {
        byte[] result = client.call("List", params.getParams(), SimpleMediaCommClient.OutputType.OUTPUT_PROTOBUF);

        // A null or zero-length response gives MediaSetView.EMPTY without calling the parser.
        if (result == null || result.length <= 0) {
            return MediaSetView.EMPTY;
        }

        MediaGroup mediaList = MediaSetParser.parseMediaSet(result);
        // An empty parsed group also maps to MediaSetView.EMPTY. Exceptions from the call or the
        // parser are thrown on to the caller of apply.
        if (mediaList != MediaGroup.EMPTY) {
            return new ParsedMediaSet(params, mediaList);
        } else {
            return MediaSetView.EMPTY;
        }
    }
}
