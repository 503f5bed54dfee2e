package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.JpipMetadata;
import com.quatetix.mscope.emapiclient.jpip.exception.ProtocolNotSupportedException;

/**
 * Holds at most one slot for its source. The slot is created on demand and forgotten once it
 * reports closed.
 */
public final class CommLineProvider implements CommLineListener {

    private final SessionManager manager;

    private final UrlParts source;

    private final JpipDataCache config;

    private ResponseListenerRegistry factory;

    private CommLineSlot commLine = null;

    public CommLineProvider(SessionManager manager, UrlParts source, JpipDataCache cache) {
        this.manager = manager;
        this.config = cache;

        this.source = source;
    }

    public void setFactory(ResponseListenerRegistry factory) {
        this.factory = factory;
    }

    /**
     * Returns the current comm line, creating a new one if
     * none exists.
     *
     * @return The current comm line.
     * @throws ProtocolNotSupportedException
     *             if the protocol of the source is not supported.
     */
    public CommLineSlot getCommLine() throws ProtocolNotSupportedException {
        if (commLine == null) {
            // CommLineSlot asserts a non-null factory, so setFactory must be called before the
            // first call here.
            commLine = new CommLineSlot(this.manager,
                    new JpipMetadata(source), config, factory);
            commLine.addListener(this);
        }
        return commLine;
    }

    /**
     * Closes any existing comm line and removes it.
     *
     * @param force
     *            Passed on to {@link CommLineSlot#close(boolean)}.
     */
    public void close(boolean force) {
        if (commLine != null) {
            // close notifies listeners first, and this provider's onClosed already sets commLine
            // to null; hence the second check.
            commLine.close(force);

            if (commLine != null) {
                commLine.removeListener(this);
                commLine = null;
            }
        }
    }

    @Override
    public void onOpened(CommLineSlot slot) {
    }

    @Override
    public void onClosed(CommLineSlot slot) {
        // Any other slot throws. A second close report from the same slot throws too, since
        // commLine is null by then.
        if (slot == commLine) {
            slot.removeListener(this);
            commLine = null;
        } else {
            throw new RuntimeException("Unknown commLine");
        }
    }

}
