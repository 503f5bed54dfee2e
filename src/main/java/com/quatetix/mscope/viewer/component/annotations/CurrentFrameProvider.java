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
    private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>()
    {
        @Override
        public void valueChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value)
        {
            fireValueChanged();
        }
    };
    private ValueObserver<MediaSetView> frameListener = new ValueObserver<MediaSetView>()
    {
        @Override
        public void valueChanged(ValueSource2<MediaSetView> source, MediaSetView value)
        {
            fireValueChanged();
        }
    };

    public CurrentFrameProvider(ValueSource2<DisplayedSlideDescription> slideSource,
        ValueSource2<MediaSetView> frameSource)
    {
        this.slideSource = slideSource;
        this.frameSource = frameSource;
        slideSource.addListener(slideListener);
        frameSource.addListener(frameListener);
    }

    @Override
    public void destroy()
    {
        try
        {
            slideSource.removeListener(slideListener);
            slideListener = null;
            frameSource.removeListener(frameListener);
            frameListener = null;
        } finally
        {
            super.destroy();
        }
    }

    @Override
    public Integer get()
    {
        try
        {
            GlobalMediaIdentifier selectedSlide = slideSource.get().getSlide().getGlobalId();

            return Math.max(frameSource.get().getItem(selectedSlide).getIndex(), 0);
        } catch (Exception e)
        {
            logger.error("Can not obtain value from current frame provider.", e);
            return 0;
        }
    }
}
