/*
 * Acts as a Rule whose evaluate returns true in four cases: there is no slide, the slide's size is
 * degenerate, there is no viewport size, or the viewport size is degenerate. The class comment
 * reads these as the cases where the actions are blocked. An observer on each source calls
 * notifyChanged, so a change to either value has the rule evaluated again. The observers are added
 * in the constructor and removed in destroy.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

/**
 * Blocks the actions that size the view to the slide while there is no slide with a size or no
 * viewport size.
 */
class SlideDimensionCondition extends Rule
{
    private final ValueSource2<DisplayedSlideDescription> slideSource;
    private final ValueSource2<PixelDimension> viewportSource;

    SlideDimensionCondition(ValueSource2<DisplayedSlideDescription> slideSource, ValueSource2<PixelDimension> viewportSource)
    {
        this.slideSource = slideSource;
        this.viewportSource = viewportSource;
        // Field initializers run before the constructor body, so both listeners declared below are
        // already set here.
        slideSource.addObserver(slideListener);
        viewportSource.addObserver(viewportListener);
    }

    @Override
    public void destroy()
    {
        // The finally block lets super.destroy run even when removing an observer throws.
        try
        {
            viewportSource.removeObserver(viewportListener);
            slideSource.removeObserver(slideListener);
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    protected boolean evaluate(Identifier identifier, String tag)
    {
        DisplayedSlideDescription slide = slideSource.get2();
        PixelDimension viewport = viewportSource.get2();
        // The check reads the current values of both sources on every call. For example, a 0x0
        // viewport alone makes the result true.
        return slide == null || slide.getMetadata().getSize().isDegenerate()
            || viewport == null || viewport.isDegenerate();
    }

    private final ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>()
    {
        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value)
        {
            // The new value is ignored, because evaluate re-reads both sources itself.
            notifyChanged();
        }
    };

    private final ValueObserver<PixelDimension> viewportListener = new ValueObserver<PixelDimension>()
    {
        @Override
        public void onChanged(ValueSource2<PixelDimension> source, PixelDimension value)
        {
            notifyChanged();
        }
    };
}
