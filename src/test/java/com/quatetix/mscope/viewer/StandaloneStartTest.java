package com.quatetix.mscope.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatetix.mscope.common.standalone.StandaloneWindowListener;
import com.quatetix.mscope.viewer.context.application.impl.ui.WelcomePage;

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
        final AtomicReference<StandaloneViewer> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new ViewerFactory().createViewer(new String[0]));
            frame.get().addWindowListener(new StandaloneWindowListener());
        });
        StandaloneViewer viewer = frame.get();

        assertEquals("mscope viewer - Viewer", viewer.getTitle());
        assertEquals(14, viewer.getIconImages().size());
        final AtomicReference<Component> shown = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            for (Component page : ((Container) viewer.getComponentInstance()).getComponents()) {
                if (page.isVisible()) {
                    shown.set(page);
                }
            }
        });
        assertTrue(shown.get() instanceof WelcomePage);

        SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
        try {
            ViewerSingleton.getInstance();
            fail("the viewer is still there");
        } catch (IllegalStateException released) {
            // closed
        }
    }
}
