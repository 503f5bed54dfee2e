/*
 * Starts the desktop viewer without arguments from the test thread, as main() would, then checks
 * its title, icon count and the page that is visible. It then closes the window through a
 * WINDOW_CLOSING event and expects ViewerSingleton to have let go of the viewer.
 */
package com.quatetix.mscope.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatetix.mscope.common.standalone.StandaloneWindowListener;
import com.quatetix.mscope.viewer.context.application.impl.ui.WelcomePage;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The desktop program without argument opens its window on the welcome page, and closing the window
 * releases the viewer.
 */
public class StandaloneStartTest {

    @Test
    public void theProgramOpensOnTheWelcomePageAndClosingReleasesIt() throws Exception {
        // from the main thread, as main() starts it
        StandaloneViewer viewer = new ViewerFactory().createViewer(new String[0]);
        // Registered as the program's start would do it, so that the WINDOW_CLOSING dispatched at
        // the end reaches this listener.
        viewer.addWindowListener(new StandaloneWindowListener());

        assertEquals("mscope viewer - Viewer", viewer.getTitle());
        assertEquals(14, viewer.getIconImages().size());
        final AtomicReference<Component> shown = new AtomicReference<>();
        // The pages are read on the event thread. invokeAndWait runs after the events already
        // queued during construction, and if several children are visible the last one is kept.
        SwingUtilities.invokeAndWait(() -> {
            for (Component page : ((Container) viewer.getComponentInstance()).getComponents()) {
                if (page.isVisible()) {
                    shown.set(page);
                }
            }
        });
        assertTrue(shown.get() instanceof WelcomePage);
        assertNotNull("the viewer page has its viewport", SlideOnScreen.find(viewer, ViewportUI.class));

        // Once invokeAndWait returns, the closing has been handled, so getInstance is expected to
        // throw IllegalStateException.
        SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
        try {
            ViewerSingleton.getInstance();
            fail("the viewer is still there");
        } catch (IllegalStateException released) {
            // closed
        }
    }
}
