/*
 * Opens the default slide, waits for the viewport to show it at 1/8, then drags across its middle
 * with Ctrl held and polls the applet's labels for up to about ten seconds for a status text that
 * starts with "Tapes: " and contains a micrometre length followed by an average. Each search of
 * the Swing tree runs on the event dispatch thread through invokeAndWait.
 */
package com.quatetix.mscope.viewer.component.measurement;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tape: a drag over the slide with Ctrl held measures a distance, summed up in the status bar.
 */
public class MeasurementTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDragWithCtrlMeasuresADistance() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // A short horizontal drag, from 45% to 55% of the viewport's width along its middle.
            slide.drag(VIEWPORT, KeyEvent.VK_CONTROL, 0.45, 0.5, 0.55, 0.5);
            boolean measured = false;
            // Stops as soon as a label matches, or after 50 tries 200 ms apart.
            for (int i = 0; i < 50 && !measured; i++) {
                Thread.sleep(200);
                measured = showsText(slide.getHost().getApplet().getContentPane(), "Tapes: ", "\u00b5m, average ");
            }
            assertTrue("the tape is not summed up in the status bar", measured);
        }
    }

    /**
     * Runs the tree search on the event dispatch thread and hands its answer back through an
     * AtomicBoolean.
     */
    private static boolean showsText(final Container container, final String start, final String part) throws Exception {
        final AtomicBoolean found = new AtomicBoolean();
        SwingUtilities.invokeAndWait(() -> found.set(find(container, start, part)));
        return found.get();
    }

    /**
     * Depth-first and stops at the first match; a label is tested only on its own text, its
     * children are not searched.
     */
    private static boolean find(Component component, String start, String part) {
        if (component instanceof JLabel) {
            String text = ((JLabel) component).getText();
            return text != null && text.startsWith(start) && text.contains(part);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                if (find(child, start, part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
