package actiontrigger;

/**
 * A queue of background work: the sink that image downloads and decodings are submitted to.
 */
public interface WorkQueue extends ExecutableSink {
}
