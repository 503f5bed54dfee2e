package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

import java.awt.Color;

/**
 * The background colour of the displayed slide: the colour around and between its images, white when
 * the slide doesn't name one.
 */
public class ColorSource extends DerivedObservable<Color, DisplayedSlideDescription> {

    public ColorSource(ValueSource2<DisplayedSlideDescription> slide) {
        super(slide);
    }

    @Override
    protected Color derive(DisplayedSlideDescription slide) {
        Color color = slide != null ? slide.getMetadata().getImageProperties().getBackgroundColor() : null;
        return color != null ? color : Color.WHITE;
    }
}
