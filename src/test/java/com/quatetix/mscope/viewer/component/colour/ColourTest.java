/*
 * Shows a slide and takes the colour at the centre of the viewport. It then moves the Brightness
 * slider to 64 on the event thread and polls snapshots until the centre is clearly brighter.
 */
package com.quatetix.mscope.viewer.component.colour;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The colour tool: its brightness slider brightens the shown image.
 */
public class ColourTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theBrightnessSliderBrightensTheShownImage() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            int before = brightness(slide.snapshot(VIEWPORT));
            SwingUtilities.invokeAndWait(() -> slider(slide.getHost().getApplet().getContentPane(), "Brightness").setValue(64));
            boolean brighter = false;
            for (int i = 0; i < 50 && !brighter; i++) {
                Thread.sleep(200);
                // Up to 50 polls, 200 ms apart. Brighter means that the summed channels, which
                // range from 0 to 765, rose by more than 100.
                brighter = brightness(slide.snapshot(VIEWPORT)) > before + 100;
            }
            assertTrue("the shown image is not brighter", brighter);
        }
    }

    /** The sum of the colour values at the centre of the image. */
    private static int brightness(BufferedImage image) {
        // Integer division picks the middle pixel, for example (300, 200) for a 600 × 400
        // snapshot. Color(int) ignores the alpha byte that getRGB returns.
        Color centre = new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        return centre.getRed() + centre.getGreen() + centre.getBlue();
    }

    /**
     * Depth-first search for a slider by its tooltip text. The first match in component order
     * wins, and null comes back when none matches.
     */
    private static JSlider slider(Component component, String tip) {
        if (component instanceof JSlider && tip.equals(((JSlider) component).getToolTipText())) {
            return (JSlider) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JSlider found = slider(child, tip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
