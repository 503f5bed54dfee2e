package com.quatetix.mscope.viewer.component.magnifier;

import static com.quatetix.mscope.viewer.SlideOnScreen.MAP;
import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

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
    private static final SlideOnScreen.Locator BUTTON = c -> named(c, "magnifier");

    /** The image of the magnifier: the image display that is neither the viewport's nor the map's. */
    private static final SlideOnScreen.Locator MAGNIFIER = c -> other(c, VIEWPORT.apply(c), MAP.apply(c));

    @Test
    public void theMagnifierShowsThePlaceUnderTheMouseALevelCloser() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            slide.click(BUTTON, 0.5, 0.5);
            // the mouse on the block in column 3, row 2 of the slide, shown in an eighth of its size
            slide.move(VIEWPORT, 0.5 - 250 * 0.125 / size(slide, true), 0.5 - 150 * 0.125 / size(slide, false));
            assertTrue(slide.shows(MAGNIFIER, 0.25, 350, 250));
        }
    }

    private static double size(SlideOnScreen slide, boolean width) throws Exception {
        Component viewport = VIEWPORT.apply(slide.getHost().getApplet().getContentPane());
        return width ? viewport.getWidth() : viewport.getHeight();
    }

    private static Component named(Component component, String action) {
        if (component instanceof AbstractButton && component.getName() != null && component.getName().toLowerCase().contains(action)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = named(child, action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Component other(Component component, Component viewport, Component map) {
        if (component.getClass().getSimpleName().equals("ImageDisplayLayeredPane") && component.isShowing()
                && component != viewport && component != map) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = other(child, viewport, map);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
