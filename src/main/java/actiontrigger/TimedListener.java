package actiontrigger;

/**
 * A download that records how far it has read whenever any download reaches a step.
 */
public interface TimedListener {

    /**
     * Records the number of bytes read so far at the given time.
     *
     * @param startTime the time of the step, in microseconds
     */
    void recordHeaderSpan(long startTime);
}
