package actiontrigger;

/**
 * The settings of the trace mask.
 */
public interface AppSettings {

    /**
     * @return how opaque the trace is drawn on the thumbnail map, from 0 to 1
     */
    float getAlphaTransparency();

    /**
     * @return the least share of the viewport that the slide must fill for the view to be traced
     */
    double getTraceThreshold();

    /**
     * @return true where the trace is shown from the start
     */
    boolean isTraceVisible();
}
