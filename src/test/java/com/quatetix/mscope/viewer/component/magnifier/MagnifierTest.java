package com.quatetix.mscope.viewer.component.magnifier;

import static com.quatetix.mscope.viewer.SlideOnScreen.MAP;
import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The magnifier: its button opens the window that shows the place under the mouse a level closer.
 */
public class MagnifierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The button that shows the magnifier. */
    private static final SlideOnScreen.Locator BUTTON = c -> SlideOnScreen.find(c, (Component b) -> b instanceof AbstractButton
            && b.getName() != null && b.getName().toLowerCase().contains("magnifier"));

    /** The image of the magnifier: the image display that is neither the viewport's nor the map's. */
    private static final SlideOnScreen.Locator MAGNIFIER = c -> SlideOnScreen.find(c, (Component d) -> d.getClass().getSimpleName()
            .equals("ImageDisplayLayeredPane") && d.isShowing() && d != VIEWPORT.apply(c) && d != MAP.apply(c));

    @Test
    public void theMagnifierShowsThePlaceUnderTheMouseALevelCloser() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            slide.click(BUTTON, 0.5, 0.5);
            // the mouse on the block in column 3, row 2 of the slide, shown in an eighth of its size
            slide.move(VIEWPORT, 0.5 - 250 * 0.125 / size(slide, true), 0.5 - 150 * 0.125 / size(slide, false));
            assertTrue(slide.shows(MAGNIFIER, 0.25, 350, 250));
            // its window stands in the lower left (south-west) corner of the viewer
            Container pane = slide.getHost().getApplet().getContentPane();
            Point at = SwingUtilities.convertPoint(MAGNIFIER.apply(pane), 0, 0, pane);
            assertTrue(at.x < pane.getWidth() / 2 && at.y > pane.getHeight() / 2);
        }
    }

    private static double size(SlideOnScreen slide, boolean width) throws Exception {
        Component viewport = VIEWPORT.apply(slide.getHost().getApplet().getContentPane());
        return width ? viewport.getWidth() : viewport.getHeight();
    }
}
