package actiontrigger;

/**
 * Is told when a part of a download body has been read, so that the time taken by each part can
 * be recorded.
 */
public interface SpanListener {

    /**
     * Records that the body has been read up to the current position.
     */
    void recordReadSpan();
}
