/*
 * Checks the arithmetic of the measurement overlays and actions on a 1200 x 800 slide with 0.5 um
 * pixels, using views built at a given scale from NavigationRulesTest. The scale bar and grid
 * overlays are painted into throwaway images with a Recording number format that keeps each number
 * they format, so the first recorded value is the length shown. Tape and grid-size actions write
 * into the media model, which is then read back. The state and media models are fields, so each
 * test starts with default parameters.
 */
package com.quatetix.mscope.viewer.component.measurement;

import static com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest.SLIDE;
import static com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest.at;
import static org.junit.Assert.assertEquals;

import actiontrigger.DefaultParameterModel;
import actiontrigger.Frame2;
import actiontrigger.ImageRequestValue;
import actiontrigger.Layer;
import actiontrigger.MediaInfo;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.PropertyModel;
import actiontrigger.ScaleBarOverlay;
import actiontrigger.SlideInfoMetadata;
import actiontrigger.ViewFrame;
import actiontrigger.ZoomLevels;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.NumberFormatting;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.rendering.ImageDisplayMeasurementNumberFormat;
import com.quatetix.mscope.viewer.component.measurement.grid.GridOverlay;
import com.quatetix.mscope.viewer.component.measurement.grid.MinimumGridSizeAction;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeLengthMapper;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeParameter;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeRangeMapper;

import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules of the measurements, on the slide of 1200 x 800 pixels of 0.5 um with the levels 1, 1/2, 1/4 and 1/8.
 */
public class MeasurementRulesTest {

    /**
     * All views and paint calls use this 400 x 300 size.
     */
    private static final PixelDimension VIEW = new PixelDimension(400, 300);

    private final PropertyModel<MeasurementStateParameter> state = new DefaultParameterModel<>(MeasurementStateParameter.parameterSet);
    private final PropertyModel<MediaMeasurementParameter> media = new DefaultParameterModel<>(MediaMeasurementParameter.parameterSet);

    /**
     * A centred, unrotated view of the given layer, as the overlays and actions expect.
     */
    private static Frame2 view(Layer layer) {
        return new ViewFrame(new ImageRequestValue(layer, RelativeLocation.CENTER, MediaExtractOptions.NO_ROTATION, VIEW), true);
    }

    @Test
    public void theScaleBarIsFiftyPixelsRoundedToOneSignificantDigit() throws Exception {
        // 0.5 um a pixel: 25 um, to 20 um (to even) over 40 pixels
        assertEquals(20, scaleBar(at(1)), 0);
        // 40 pixels of bar plus 5 for its ends, with one pixel of tolerance.
        assertEquals("the bar's length in pixels, with its ends", 40 + 5, barExtent(at(1)), 1);
        // 1.67 um a pixel at 0.3: 83 um, to 80 um; 4 um a pixel: 200 um
        assertEquals(80, scaleBar(at(0.3)), 0);
        assertEquals(200, scaleBar(at(0.125)), 0);
        // 0.01 um a pixel at 50: 0.5 um, not 0
        assertEquals(0.5, scaleBar(at(50)), 1e-9);
        // without a pixel size, the slide's own pixels: 50 at full size, 400 at 1/8
        assertEquals(50, scaleBar(ZoomLevels.withZoom(1, noPixelSize().getBaseTileLevel().getValue())), 0);
        assertEquals(400, scaleBar(ZoomLevels.withZoom(0.125, noPixelSize().getBaseTileLevel().getValue())), 0);
    }

    @Test
    public void distancesAreShownInTheUnitToThePixelOrInPixels() throws Exception {
        // at full resolution a pixel is 0.5 um: to 1 um; at 1/8, 4 um: to 10 um
        assertEquals("123 \u00b5m", distance(NumberFormatting.MICROMETERS, at(1), 123.4));
        assertEquals("120 \u00b5m", distance(NumberFormatting.MICROMETERS, at(0.125), 123.4));
        assertEquals("0.123 mm", distance(NumberFormatting.MILLIMETERS, at(1), 123.4));
        assertEquals("1.23E2 \u00b5m", distance(NumberFormatting.BEST_FIT_SCIENTIFIC, at(1), 123.4));
        // With no pixel size the distance falls back to pixels.
        assertEquals("123 px", distance(NumberFormatting.MICROMETERS, noPixelSize().getBaseTileLevel().getValue(), 123.4));
    }

    /**
     * Slide metadata with dimensions, magnification and one full-size level but no pixel size, as
     * the assertions rely on.
     */
    private static Metadata noPixelSize() throws Exception {
        return SlideInfoMetadata.of("physical.width=1200\nphysical.height=800\nphysical.imageCount=1\n"
                + "image.0.magnification=20\nimage.0.levelCount=1\nimage.0.level.0.width=1200\nimage.0.level.0.height=800\n");
    }

    /**
     * The tape is set from the same two relative points at each scale; its stored length must not
     * depend on the view's level.
     */
    @Test
    public void aTapeMeasuresTheSameLengthAtEveryZoom() throws Exception {
        // 360 x 320 pixels of 0.5 um
        double expected = 0.5 * Math.hypot(360, 320);
        for (double scale : new double[] { 1, 0.5, 0.3, 0.125 }) {
            Frame2 view = view(at(scale));
            // The range mapper sets the tape's start, the length mapper its end and computes the
            // length with the current view.
            new TapeRangeMapper(media).create(new RelativeLocation(0.1, 0.1), "user").run();
            new TapeLengthMapper(media, () -> view).create(new RelativeLocation(0.4, 0.5), "user").run();
            assertEquals("at " + scale, expected, media.getValue(MediaMeasurementParameter.activeTapeParameter).getValue(TapeParameter.lengthKey), 1e-6);
        }
    }

    @Test
    public void theGridIsOneTwoOrFiveTimesAPowerOfTenOfAHundredPixelsOrMoreAndStepsByFivePixels() throws Exception {
        // The grid overlay is turned on in the shared state before its labels are read.
        state.applyChange(editor -> editor.setProperty(MeasurementStateParameter.showGridParameter, true));
        // 100 pixels of 0.5 um: 50 um; of 4 um: 400, to 500 um
        assertEquals(50, gridLabel(at(1)), 0);
        assertEquals(500, gridLabel(at(0.125)), 0);

        // Grid size steps are given in view pixels, so the view at 1/8 makes one pixel 4 um.
        Frame2 coarse = view(at(0.125));
        new MinimumGridSizeAction(5, media, () -> coarse).create("user").run();
        // 5 pixels at 4 um are 20 um, so the 500 um grid becomes 520.
        assertEquals("from the default, by 5 pixels", 520, media.getValue(MediaMeasurementParameter.gridSizeParameter), 1e-9);
        assertEquals(520, gridLabel(at(0.125)), 0);
        media.applyChange(editor -> editor.setProperty(MediaMeasurementParameter.gridSizeParameter, 30.0));
        // 30 um less 20 would be 10, below the floor of 5 pixels, 20 um, so the size stops at 20.
        new MinimumGridSizeAction(-5, media, () -> coarse).create("user").run();
        assertEquals("no less than 5 pixels", 20, media.getValue(MediaMeasurementParameter.gridSizeParameter), 1e-9);
    }

    /** The length the scale bar shows, in um. */
    private double scaleBar(Layer layer) {
        // The overlay formats its label through this recorder, so the first value kept is the
        // bar's length.
        Recording format = new Recording();
        new ScaleBarOverlay(state, format).paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics(), VIEW, view(layer));
        return format.values.get(0);
    }

    /** The width of what the scale bar draws, in pixels. */
    private int barExtent(Layer layer) {
        // Paints the bar with an empty-pattern format, then scans one row, 270, for pixels that
        // are not fully transparent.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        new ScaleBarOverlay(state, new DecimalFormat("")).paint(image.createGraphics(), VIEW, view(layer));
        int left = Integer.MAX_VALUE;
        int right = -1;
        int row = 300 - 5 - 30 + 5;
        for (int x = 0; x < 400; x++) {
            // The top byte of the ARGB value is alpha; any non-zero value counts as drawn.
            if ((image.getRGB(x, row) >>> 24) != 0) {
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
        }
        // From the leftmost to the rightmost drawn pixel, both included.
        return right - left + 1;
    }

    /** The spacing of the grid, its first label. */
    private double gridLabel(Layer layer) {
        // Paints the grid with the shared state and media models and returns its first formatted
        // label.
        Recording format = new Recording();
        new GridOverlay(state, media, format).paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics(), VIEW, view(layer));
        return format.values.get(0);
    }

    /**
     * Builds a slide description whose layer is the given one and formats the distance in the
     * given unit as the viewer would show it.
     */
    private static String distance(NumberFormatting unit, Layer layer, double micrometres) {
        DisplayedSlideDescription slide = new DisplayedSlideDescription() {
            public MediaReference getMediaReference() { return MediaReference.EMPTY; }
            public MediaInfo getInfo() { return MediaInfo.EMPTY; }
            public Metadata getMetadata() { return SLIDE; }
            public MediaState getStatus() { return MediaState.AVAILABLE; }
            public Media getMedia() { return Media.EMPTY; }
            public Layer getLayer() { return layer; }
        };
        return ImageDisplayMeasurementNumberFormat.forDistance(unit, () -> slide).format(micrometres);
    }

    /** Writes numbers as they are and keeps them. */
    private static final class Recording extends NumberFormat {
        final List<Double> values = new ArrayList<>();

        @Override
        public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
            values.add(number);
            return toAppendTo.append(number);
        }

        @Override
        public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
            // Long values go through the double path so they are recorded too.
            return format((double) number, toAppendTo, pos);
        }

        @Override
        public Number parse(String source, ParsePosition parsePosition) {
            return null;
        }
    }
}
