/*
 * A comm line that can hand its slot over to a new or existing channel.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;

public interface ManagedCommLine extends CommLine {

    AbstractCommLine newChannel(JpipMetadata params, String channelId);

    AbstractCommLine attachChannel(JpipMetadata params);

    CommLineSlot getSlot();

    JpipMetadata getParams();

}
