package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.exception.NotAChannelCommLineException;

/** Closes a channel. */
public class ChannelCloseRequest extends JpipRequest {
    public ChannelCloseRequest() {
        // No dispatcher or JPIP request is held, which is why failRequest() is a no-op here. The
        // id "2147483647" is never empty, so qid is always sent.
        super(null, String.valueOf(Integer.MAX_VALUE), null);
    }

    @Override
    public void issue() {
        try {
            setHeader("cclose", getCommLine().getChannelId());
            if (getId().length() > 0) {
                setHeader("qid", getId());
            }
            setHeader("len", "0");

            super.issue();
        } catch (NotAChannelCommLineException e) {
            // Not a channel line: nothing to close.
        }
    }

    /** Channel-close requests are not dispatched again on failure. */
    @Override
    void failRequest() { }
}
