/*
 * Checks the navigation rules without a screen, on slide metadata built from property text. view()
 * fills a NavigationStateHolder with the viewport, layer, centre and rotation in one change. The
 * tests apply NavigationOps steps and read the results back, record states through
 * HistoryRecorderImpl into two HistoryNavigatorImpl stacks, and round-trip a state through
 * NavigationStateCodec.
 */
package com.quatetix.mscope.viewer.component.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import actiontrigger.HistoryElement;
import actiontrigger.HistoryNavigatorImpl;
import actiontrigger.HistoryRecorderImpl;
import actiontrigger.Layer;
import actiontrigger.Metadata;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyChange;
import actiontrigger.SlideInfoMetadata;
import actiontrigger.ZoomLevels;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.imaging.slides.SlideUtils.RoundingMode;

import org.junit.Test;

/**
 * The rules under the navigation, on a slide of 1200 x 800 at 20x with the levels 1, 1/2, 1/4 and 1/8
 * (the top tile level).
 */
public class NavigationRulesTest {

    /**
     * Built once at class load; if the metadata does not parse, slide() throws and the class fails
     * to initialise.
     */
    public static final Metadata SLIDE = slide();

    /**
     * Level n has scale 1 / 2^n and size 1200 >> n by 800 >> n, with 256-pixel tiles. For example,
     * level 3 is 0.125 and 150 x 100, the top tile level.
     */
    static Metadata slide() {
        StringBuilder info = new StringBuilder("physical.magnificationType=OPTICAL\nphysical.width=1200\nphysical.height=800\n"
                + "physical.imageCount=1\nimage.0.magnification=20\nimage.0.pixelSize=0.5\nimage.0.levelCount=4\n");
        for (int level = 0; level < 4; level++) {
            String key = "image.0.level." + level + ".";
            // 1.0 / (1 << level) is a double, so the text gets 1.0, 0.5, 0.25 and 0.125.
            info.append(key).append("scale=").append(1.0 / (1 << level)).append('\n')
                    .append(key).append("width=").append(1200 >> level).append('\n')
                    .append(key).append("height=").append(800 >> level).append('\n')
                    .append(key).append("tileWidth=256\n").append(key).append("tileHeight=256\n");
        }
        try {
            return SlideInfoMetadata.of(info.toString());
        } catch (Exception e) {
            // Wraps the checked exception so the static initialiser can call this method.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A virtual layer at any scale, built with the slide's top tile level.
     */
    public static Layer at(double scale) {
        return ZoomLevels.withZoom(scale, SLIDE.getTopTileLevel().getValue());
    }

    /**
     * The viewport is fixed at 400 x 300; the other three values are set together in one
     * applyChange.
     */
    private static NavigationStateHolder view(Layer layer, RelativeLocation center, MediaExtractOptions rotation) {
        NavigationStateHolder view = new NavigationStateHolder();
        view.applyChange(editor -> {
            editor.setProperty(NavigationParameter.viewportParam, new PixelDimension(400, 300));
            editor.setProperty(NavigationParameter.virtualLayerParam, layer);
            editor.setProperty(NavigationParameter.centerParam, center);
            editor.setProperty(NavigationParameter.rotationParam, rotation);
        });
        return view;
    }

    /**
     * Starts from a centred, unrotated view at the given layer, applies one change, and returns
     * the resulting scale.
     */
    private static double scaleAfter(Layer layer, PropertyChange<NavigationParameter> change) {
        NavigationStateHolder view = view(layer, RelativeLocation.CENTER, MediaExtractOptions.NO_ROTATION);
        view.applyChange(change);
        return view.getValue(NavigationParameter.virtualLayerParam).getScale();
    }

    @Test
    public void zoomLevelsAreTheNearestAndStayWithinTheSlidesLevels() {
        // The nearest level wins: 0.3 is 0.05 from 0.25 and 0.2 from 0.5, while 0.4 is 0.1 from
        // 0.5 and 0.15 from 0.25. ROUND_NOTHING gives null for a scale that is not a level. 3 and
        // 0.01 are clamped to 1 and 0.125.
        assertEquals(0.25, ZoomLevels.levelFor(0.3, RoundingMode.ROUND_TOWARDS_CLOSEST, SLIDE).getValue().getScale(), 1e-9);
        assertEquals(0.5, ZoomLevels.levelFor(0.4, RoundingMode.ROUND_TOWARDS_CLOSEST, SLIDE).getValue().getScale(), 1e-9);
        assertNull(ZoomLevels.levelFor(0.3, RoundingMode.ROUND_NOTHING, SLIDE));
        assertEquals(1, ZoomLevels.levelFor(3, RoundingMode.ROUND_TOWARDS_CLOSEST, SLIDE).getValue().getScale(), 1e-9);
        assertEquals(0.125, ZoomLevels.levelFor(0.01, RoundingMode.ROUND_TOWARDS_CLOSEST, SLIDE).getValue().getScale(), 1e-9);

        // a level step goes to the next level; none past the full resolution or the top tile level
        assertEquals(0.5, scaleAfter(at(0.25), NavigationOps::zoomOutStep), 1e-9);
        // zoomOutStep moves to the next larger level, 0.25 to 0.5, and at 1 it stays put.
        // zoomOutBounded moves to the next smaller level, 0.5 to 0.25, and at 0.125 it stays put.
        assertEquals(1, scaleAfter(at(1), NavigationOps::zoomOutStep), 1e-9);
        assertEquals(0.25, scaleAfter(at(0.5), NavigationOps::zoomOutBounded), 1e-9);
        assertEquals(0.125, scaleAfter(at(0.125), NavigationOps::zoomOutBounded), 1e-9);
        // a small step zooms by 5 %, but not out to a slide of 100 pixels or less
        assertEquals(0.5 * 1.05, scaleAfter(at(0.5), NavigationOps::zoomInStep), 1e-9);
        assertEquals(0.5 / 1.05, scaleAfter(at(0.5), NavigationOps::zoomInBounded), 1e-9);
        assertEquals(0.125, scaleAfter(at(0.125), NavigationOps::zoomInBounded), 1e-9);
    }

    @Test
    public void rotationStepsWrapAroundAFullTurn() {
        // rotateBy adds degrees and wraps modulo 360: -1 from 0 gives 359, +1 gives 0 again, and
        // 450 gives 90. For 0 and 90 the results are the shared constants, as assertSame shows.
        NavigationStateHolder view = view(at(0.125), RelativeLocation.CENTER, MediaExtractOptions.NO_ROTATION);
        view.applyChange(editor -> NavigationOps.rotateBy(-1, editor));
        assertEquals(359, view.getValue(NavigationParameter.rotationParam).getDegrees(), 1e-9);
        view.applyChange(editor -> NavigationOps.rotateBy(1, editor));
        assertSame(MediaExtractOptions.NO_ROTATION, view.getValue(NavigationParameter.rotationParam));
        view.applyChange(editor -> NavigationOps.rotateBy(450, editor));
        assertSame(MediaExtractOptions.ROTATE_90, view.getValue(NavigationParameter.rotationParam));
        assertEquals("90\u00b0", MediaExtractOptions.ROTATE_90.toDisplayString());
    }

    @Test
    public void theHistoryKeepsEachStateOnceAndANewNavigationVoidsTheForwardOne() {
        // A slide source that always gives null; the history here does not depend on the slide.
        ObservableValue<DisplayedSlideDescription> slide = new ObservableValue<DisplayedSlideDescription>() {
            @Override
            public DisplayedSlideDescription get2() {
                return null;
            }
        };
        HistoryNavigatorImpl back = new HistoryNavigatorImpl(slide);
        HistoryNavigatorImpl forward = new HistoryNavigatorImpl(slide);
        // The recorder pushes onto the back stack; the forward stack is the one that must be
        // emptied.
        HistoryRecorderImpl recorder = new HistoryRecorderImpl(back, forward);
        assertFalse(back.isAvailable());
        assertSame(HistoryElement.EMPTY, back.getHistoryElement());

        HistoryElement first = new HistoryElement(view(at(0.25), RelativeLocation.CENTER, MediaExtractOptions.NO_ROTATION));
        HistoryElement second = new HistoryElement(view(at(0.5), new RelativeLocation(0.2, 0.3), MediaExtractOptions.ROTATE_90));
        // Recording first twice in a row stores it once, as the later pops show.
        recorder.record(first);
        recorder.record(first);
        recorder.record(second);
        // Recorded straight into forward so that it is non-empty before the next recording.
        forward.record(first);
        assertTrue(forward.isAvailable());

        // getHistoryElement takes the most recent entry and removes it: second, then first, then
        // the EMPTY instance.
        assertEquals(second, back.getHistoryElement());
        assertEquals(first, back.getHistoryElement());
        assertSame("a state is recorded once", HistoryElement.EMPTY, back.getHistoryElement());
        // Recording after forward has an entry must leave forward with none.
        recorder.record(second);
        assertFalse("a new navigation keeps the forward history", forward.isAvailable());
    }

    @Test
    public void theCodecRestoresTheViewOnceTheSlideIsShownOrAtOnce() throws Exception {
        NavigationStateCodec codec = new NavigationStateCodec();
        byte[] saved = codec.serialize(view(at(0.5), new RelativeLocation(0.4, 0.55), MediaExtractOptions.ROTATE_180));

        // A holder with no layer yet, like a view whose slide is not shown; it keeps the saved
        // bytes as they came.
        NavigationStateHolder pending = new NavigationStateHolder();
        codec.deserialize(saved, pending);
        assertArrayEquals("the state waiting for its slide is saved as it came", saved, codec.serialize(pending));
        // Setting a layer, as when the slide arrives, must apply the pending state, so the scale
        // ends at 0.5 and not at the top tile level's 0.125.
        pending.applyChange(editor -> editor.setProperty(NavigationParameter.virtualLayerParam, SLIDE.getTopTileLevel().getValue()));

        NavigationStateHolder shown = view(at(0.125), RelativeLocation.CENTER, MediaExtractOptions.NO_ROTATION);
        // A holder that already has a layer takes the saved state at once, replacing 0.125, the
        // centre and no rotation.
        codec.deserialize(saved, shown);

        // Both paths must end with the same scale, centre and rotation.
        for (NavigationStateHolder restored : new NavigationStateHolder[] { pending, shown }) {
            assertEquals(0.5, restored.getValue(NavigationParameter.virtualLayerParam).getScale(), 1e-9);
            assertEquals(0.4, restored.getValue(NavigationParameter.centerParam).getX(), 1e-9);
            assertEquals(0.55, restored.getValue(NavigationParameter.centerParam).getY(), 1e-9);
            assertSame(MediaExtractOptions.ROTATE_180, restored.getValue(NavigationParameter.rotationParam));
        }
    }
}
