package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;

import java.util.Map;

class CnewHandler {

    public static void dispatch(ManagedCommLine commLine, Map<String, String> header) {
        // A copy, so header values never change the parameters of the current line.
        JpipMetadata params = commLine.getParams().copy();
        AbstractCommLine channel;

        // Check response header and attach to or create a new channel
        if (header.containsKey("JPIP-cnew")) {
            // If no cid token is present, the channel gets this initial value.
            String channelId = "";

            // Parse header and keep required parameters
            String[] tokens = header.get("JPIP-cnew").split(",");

            // Tokens are not trimmed, so a space after a comma stops a match. Unknown tokens are
            // ignored. A non-numeric port throws NumberFormatException.
            for (String token : tokens) {
                if (token.startsWith("cid=")) {
                    channelId = token.substring(4);
                } else if (token.startsWith("host=")) {
                    //  Host name of the connection.
                    params.setHost(token.substring(5));
                } else if (token.startsWith("transport=")) {
                    //  Transport protocol to use.
                    params.setTransport(token.substring(10));
                } else if (token.startsWith("port=")) {
                    //  Port used for this connection.
                    params.setPort(Integer.valueOf(token.substring(5)));
                } else if (token.startsWith("path=")) {
                    //  Path is made absolute.
                    params.setPath("/" + token.substring(5));
                }
            }

            channel = commLine.newChannel(params, channelId);
        } else {
            channel = commLine.attachChannel(params);
        }

        // Update slot with new comm line type
        if (channel != null) {
            commLine.getSlot().setCommLine(channel);
        }
    }

}
