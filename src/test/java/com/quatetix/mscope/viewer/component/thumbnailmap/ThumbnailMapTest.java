/*
 * Checks on screen that a click in the thumbnail map recentres the viewport at the same scale.
 * Three clicks in the middle of the viewport first bring it from an eighth to full size.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import static com.quatetix.mscope.viewer.SlideOnScreen.MAP;
import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The thumbnail map, in its window on the viewport: a click in it moves the view there.
 */
public class ThumbnailMapTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aClickInTheMapMovesTheView() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // Each click in the middle of the view doubles the scale and keeps the centre at (600,
            // 400).
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 0.25, 600, 400));
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 0.5, 600, 400));
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 1, 600, 400));
            // The map covers the whole 1200 x 800 slide, so 0.6 of its width is 720 pixels of the
            // slide, and the middle of its height stays at 400.
            slide.click(MAP, 0.6, 0.5);
            assertTrue("the view does not move to the place clicked in the map", slide.shows(VIEWPORT, 1, 720, 400));
        }
    }
}
