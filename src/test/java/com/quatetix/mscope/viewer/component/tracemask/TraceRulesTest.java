/*
 * Drives ThumbnailTraceBinder without a screen. Each test sets the requested image and the frame
 * shown by hand, then reads back the traced areas per tile level from the trace model. The first
 * test checks which frames count as seen; the second checks that traces are kept per level and
 * cleared together by the reset action. Areas are fractions of the slide, so a view's rectangle in
 * pixels is divided by 1200 and 800.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import static com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actiontrigger.DefaultParameterModel;
import actiontrigger.Frame2;
import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestValue;
import actiontrigger.KeyValuePair2;
import actiontrigger.PropertyModel;
import actiontrigger.SettableAtomicValue;
import actiontrigger.TileLevel;
import actiontrigger.ViewFrame;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The trace history, on the slide of 1200 x 800 with the levels 1, 1/2, 1/4 and 1/8, a threshold of 1/4 and
 * views of 400 x 300 pixels.
 */
public class TraceRulesTest {

    /**
     * The trace area of each tile level; traced() reads its keys.
     */
    private final PropertyModel<ThumbnailTraceParameter> traces = new DefaultParameterModel<>(ThumbnailTraceParameter.parameters);
    /**
     * Holds the enabled switch that the first test turns off and on again.
     */
    private final PropertyModel<ThumbnailTraceStateParameter> state = new DefaultParameterModel<>(ThumbnailTraceStateParameter.stateParameters);
    /**
     * The frame drawn and the request asked for; show() sets both, the request first.
     */
    private final SettableAtomicValue<Frame2> shown = new SettableAtomicValue<>(Frame2.EMPTY);
    private final SettableAtomicValue<ImageRequest> requested = new SettableAtomicValue<>(ImageRequest.NONE);
    /**
     * 0.25 is the threshold: requests at 0.125 are not traced, requests at 0.5 and 1 are.
     */
    private final ThumbnailTraceBinder binder = new ThumbnailTraceBinder(traces, state, shown, requested, 0.25);

    @Test
    public void aViewIsSeenWhenShownWhollyAsRequestedAtTheThresholdOrCloser() {
        // An eighth is coarser than the threshold, so nothing is traced even though the frame is
        // ready.
        show(request(0.125, 0.5, 0.5), true);
        assertTrue("coarser than the threshold", traced().isEmpty());
        show(request(0.5, 0.25, 0.25), false);
        assertTrue("not yet drawn", traced().isEmpty());
        ImageRequest elsewhere = request(0.5, 0.75, 0.75);
        requested.set(elsewhere);
        // The frame is ready but is not the request set just before, which is centred at (0.75,
        // 0.75).
        shown.set(new ViewFrame(request(0.5, 0.25, 0.25), true));
        assertTrue("not what is asked for", traced().isEmpty());
        state.applyChange(editor -> editor.setProperty(ThumbnailTraceStateParameter.enabledSpec, false));
        show(request(0.5, 0.75, 0.75), true);
        assertTrue("tracing off", traced().isEmpty());

        state.applyChange(editor -> editor.setProperty(ThumbnailTraceStateParameter.enabledSpec, true));
        show(request(0.5, 0.25, 0.25), true);
        assertEquals(1, traced().size());
        // 800 x 600 pixels of the slide around (300, 200), cut at its edges
        Rectangle2D seen = traces.getMapValue(ThumbnailTraceParameter.traceAreaSpec, level(0.5)).getArea().getBounds2D();
        // Half of 800 is 400 and half of 600 is 300, so the view spans -100 to 700 across and -100
        // to 500 down; the minima are cut to 0.
        assertEquals(0, seen.getMinX(), 1e-3);
        assertEquals(0, seen.getMinY(), 1e-3);
        assertEquals(700 / 1200.0, seen.getMaxX(), 1e-3);
        assertEquals(500 / 800.0, seen.getMaxY(), 1e-3);
    }

    @Test
    public void theTracesAreKeptPerLevelAndResetTogether() {
        // The reset action is built over the same two models, so it sees the traces the binder
        // writes.
        ActionHandler reset = ThumbnailTraceAction.buildActions(traces, state).createEnumAction(ThumbnailTraceAction.resetHistoryAction);
        assertFalse("nothing to reset", reset.isActive("user"));

        show(request(0.5, 0.25, 0.25), true);
        show(request(0.5, 0.75, 0.75), true);
        // Scale 1 has a tile level of its own; its 400 x 300 view spans 400 to 800 across and 250
        // to 550 down, so (0.25, 0.25) falls outside it.
        show(request(1, 0.5, 0.5), true);
        // Two levels, since both views at 1/2 go into one trace.
        assertEquals(2, traced().size());
        TraceShape half = traces.getMapValue(ThumbnailTraceParameter.traceAreaSpec, level(0.5));
        assertTrue(half.getArea().contains(0.25, 0.25) && half.getArea().contains(0.75, 0.75));
        // The first view at 1/2 ends at 700/1200 (0.58) across, and the second starts at 300/800
        // (0.375) down, so (0.9, 0.1) is in neither.
        assertFalse("a level keeps its own trace", half.getArea().contains(0.9, 0.1));
        TraceShape full = traces.getMapValue(ThumbnailTraceParameter.traceAreaSpec, level(1));
        assertTrue(full.getArea().contains(0.5, 0.5));
        assertFalse(full.getArea().contains(0.25, 0.25));

        assertTrue(reset.isActive("user"));
        reset.execute("user");
        assertTrue("every level is cleared", traced().isEmpty());
        binder.destroy();
    }

    /**
     * A request for an unrotated 400 x 300 view at that scale, centred at a fraction of the slide.
     */
    private static ImageRequest request(double scale, double x, double y) {
        return new ImageRequestValue(at(scale), new RelativeLocation(x, y), MediaExtractOptions.NO_ROTATION, new PixelDimension(400, 300));
    }

    /**
     * The request is set before the frame, so that when the frame comes it is what is asked for.
     */
    private void show(ImageRequest request, boolean ready) {
        requested.set(request);
        shown.set(new ViewFrame(request, ready));
    }

    private static TileLevel level(double scale) {
        return at(scale).getTileLevel();
    }

    /**
     * The tile levels that have a trace, in the model's order.
     */
    private List<TileLevel> traced() {
        List<TileLevel> levels = new ArrayList<>();
        for (KeyValuePair2<TileLevel, TraceShape> trace : traces.getValue(ThumbnailTraceParameter.traceAreaSpec)) {
            levels.add(trace.key);
        }
        return levels;
    }
}
