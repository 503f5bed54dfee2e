/*
 * Drives the grid actions of a ViewerContext that is built on the event thread with no components.
 * It reads the grid of media slots from the context and counts the ViewportUI components in its
 * window. One test steps through the 1x2, 2x1 and 2x2 toggles and back to a single viewport. The
 * other binds a zoom action in each slot and checks that the viewer's zoom runs only in the active
 * slot, both before and after the grid shrinks.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ConstantValue;
import actiontrigger.EnumAction;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaLoadListener;
import actiontrigger.MediaReference;
import actiontrigger.MediaSlot;
import actiontrigger.ModelRef;
import actiontrigger.ViewerConfig;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.event.EventBusImpl;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportUI;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The grid toggles of the viewer's toolbar resize the grid of viewports, keep an active viewport in it,
 * and release the viewports they drop.
 */
public class ViewerGridTest {

    private ViewerContext viewer;

    // on the event thread, as the start builds and the stop destroys it
    @Before
    public void startViewer() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            viewer = new ViewerContext(new ViewerConfig(name -> null), ProviderSettings.DEFAULT, null,
                    new MediaCommunication(), ExecutableSink.NONE, ExecutableSink.NONE,
                    new ConstantValue<>(MediaReference.EMPTY), MediaLoadListener.NONE, new EventBusImpl());
            // An empty list of factories: the viewer starts with its own parts only, one viewport
            // among them.
            viewer.startComponents(Collections.<ComponentFactory>emptyList());
        });
    }

    @After
    public void stopViewer() throws Exception {
        SwingUtilities.invokeAndWait(viewer::destroy);
    }

    private ViewerGrid grid() {
        return viewer.getContext().getOpenMediaSource().get2();
    }

    /**
     * The slots in the grid's iteration order; comparing two such lists checks the same slots in
     * the same order.
     */
    private List<MediaSlot> slots() {
        List<MediaSlot> slots = new ArrayList<>();
        grid().forEach(slots::add);
        return slots;
    }

    /**
     * Runs the viewer's toolbar action as if the user had pressed it.
     */
    private void press(ActionKey<ViewerAction> key) {
        viewer.getActions().createEnumAction(key).execute("user");
    }

    /**
     * Collects on the event thread and waits for it, so the count is taken after the layout the
     * actions caused.
     */
    private List<ViewportUI> shownViewports() throws Exception {
        List<ViewportUI> found = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collect(viewer.getComponent(), found));
        return found;
    }

    /**
     * Does not look inside a ViewportUI, so each viewport counts once.
     */
    private static void collect(Component component, List<ViewportUI> found) {
        if (component instanceof ViewportUI) {
            found.add((ViewportUI) component);
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, found);
            }
        }
    }

    @Test
    public void theToggleResizesTheGridAndPressedAgainReturnsToOneViewport() throws Exception {
        // One slot at the start, whatever its rows and columns.
        assertEquals(1, grid().getRows() * grid().getColumns());
        assertEquals(1, shownViewports().size());

        press(ViewerAction.resize1x2Action);
        assertEquals(1, grid().getRows());
        assertEquals(2, grid().getColumns());
        assertEquals(2, shownViewports().size());

        // the transposed layout's toggle turns the grid, keeping its viewports
        List<MediaSlot> shown = slots();
        // From 1x2 the 2x1 toggle swaps rows and columns, and the same two slots stay in the same
        // order.
        press(ViewerAction.resize2x1Action);
        assertEquals(2, grid().getRows());
        assertEquals(1, grid().getColumns());
        assertEquals(shown, slots());

        press(ViewerAction.resize2x2Action);
        assertEquals(2, grid().getRows());
        assertEquals(2, grid().getColumns());
        assertEquals(4, shownViewports().size());

        // Pressing the toggle of the size already shown returns to 1x1.
        press(ViewerAction.resize2x2Action);
        assertEquals(1, grid().getRows() * grid().getColumns());
        assertEquals(1, shownViewports().size());
    }

    /**
     * An action key made up by the test and bound in each slot below.
     */
    enum Tool { ZOOM }

    @Test
    public void theViewerActsOnTheActiveViewportWhichStaysInTheGrid() throws Exception {
        press(ViewerAction.resize2x2Action);
        final List<MediaSlot> slots = new ArrayList<>();
        final List<MediaSlot> ran = new ArrayList<>();
        ActionKey<Tool> zoom = new ActionKeyImpl<>(Tool.ZOOM);
        for (final MediaSlot slot : grid()) {
            slots.add(slot);
            // Each slot's zoom adds that slot to ran, so ran tells which slot each run reached.
            ActionRegistry<Tool> actions = new ActionRegistry<>(Destroyable.NONE, new EnumAction<>(zoom, text -> () -> ran.add(slot)));
            slot.bindAction(actions.createEnumAction(zoom));
        }
        assertEquals(4, slots.size());
        // The viewer's zoom, bound through the context, is expected to reach only the active slot.
        ActionHandler viewerZoom = viewer.getContext().bindResult(zoom);

        viewerZoom.execute("user");
        // In the new 2x2 grid the first slot is active.
        assertEquals(slots.subList(0, 1), ran);

        // Makes the fourth slot active; the action takes it as a ModelRef.
        viewer.getContext().bindResult(ViewerAction.setActiveViewportAction).apply((ModelRef) slots.get(3), "user");
        viewerZoom.execute("user");
        assertSame(slots.get(3), ran.get(1));

        // Shrinking to 1x1 drops the fourth slot, so the zoom falls back to the first slot, the
        // one kept.
        press(ViewerAction.resize1x1Action);
        viewerZoom.execute("user");
        assertSame(slots.get(0), ran.get(2));
    }
}
