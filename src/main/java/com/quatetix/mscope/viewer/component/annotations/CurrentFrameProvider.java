/*
 * Publishes, as an observable Integer, the index of the displayed slide within the media set view.
 * Listeners on both sources notify observers whenever either one changes, and get2 works the index
 * out afresh on each call. Observers therefore always read the current value rather than a stored
 * one.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaSetView;
import actiontrigger.ObservableValue;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

import org.apache.log4j.Logger;

public class CurrentFrameProvider extends ObservableValue<Integer>
{
    private static final Logger logger = Logger.getLogger(CurrentFrameProvider.class);
    private final ValueSource2<DisplayedSlideDescription> slideSource;
    private final ValueSource2<MediaSetView> frameSource;
    /**
     * The listener fields are not final so that destroy can clear them after removing them.
     */
    private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>()
    {
        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value)
        {
            notifyObservers();
        }
    };
    private ValueObserver<MediaSetView> frameListener = new ValueObserver<MediaSetView>()
    {
        @Override
        public void onChanged(ValueSource2<MediaSetView> source, MediaSetView value)
        {
            notifyObservers();
        }
    };

    public CurrentFrameProvider(ValueSource2<DisplayedSlideDescription> slideSource,
        ValueSource2<MediaSetView> frameSource)
    {
        this.slideSource = slideSource;
        this.frameSource = frameSource;
        // Both registrations stay in force until destroy.
        slideSource.addObserver(slideListener);
        frameSource.addObserver(frameListener);
    }

    @Override
    public void destroy()
    {
        // The try/finally lets super.destroy run even if removing a listener throws.
        try
        {
            slideSource.removeObserver(slideListener);
            slideListener = null;
            frameSource.removeObserver(frameListener);
            frameListener = null;
        } finally
        {
            super.destroy();
        }
    }

    @Override
    public Integer get2()
    {
        try
        {
            // Any step in this chain may fail, including a missing slide or reference; the broad
            // catch logs the error and reports frame 0.
            GlobalMediaIdentifier selectedSlide = slideSource.get2().getMediaReference().getIdentifier();

            // Negative indices are clamped, so an item index of -1 gives 0.
            return Math.max(frameSource.get2().getItem(selectedSlide).getIndex(), 0);
        } catch (Exception e)
        {
            logger.error("Can not obtain value from current frame provider.", e);
            return 0;
        }
    }
}
