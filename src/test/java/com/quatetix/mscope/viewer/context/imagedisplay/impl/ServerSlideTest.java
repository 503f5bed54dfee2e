package com.quatetix.mscope.viewer.context.imagedisplay.impl;

import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The whole path of a server slide: the applet host is given the slide's URL on the stand-in server, and
 * the viewport shows the slide's image, whether the slide comes as EHP tiles or over JPIP. The slide first
 * shows in its top tile level, the first that fits in one tile: an eighth of its size.
 */
public class ServerSlideTest {

    /**
     * Each test gets a new empty folder, deleted after the test, as the root handed to
     * SlideOnScreen.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theViewportShowsTheSlideOfTheStandInServerOverEhp() throws Exception {
        // Try-with-resources closes the slide even when an assertion throws.
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            // 0.125 is the top tile level's scale: the slide shown at an eighth of its size.
            assertTrue("the viewport does not show the slide", slide.shows(SlideOnScreen.VIEWPORT, 0.125, 600, 400));
        }
    }

    @Test
    public void theViewportShowsTheSlideOfTheStandInServerOverJpip() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/jpip")) {
            assertTrue("the viewport does not show the slide", slide.shows(SlideOnScreen.VIEWPORT, 0.125, 600, 400));
        }
    }

    @Test
    public void aClickOnTheSlideZoomsIn() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            // The slide must first show at its top level, or the later check would not prove that
            // the click zoomed.
            assertTrue(slide.shows(SlideOnScreen.VIEWPORT, 0.125, 600, 400));
            slide.click(SlideOnScreen.VIEWPORT, 0.5, 0.5);
            // One click doubles the scale, from 0.125 to 0.25.
            assertTrue("the click does not zoom in", slide.shows(SlideOnScreen.VIEWPORT, 0.25, 600, 400));
        }
    }
}
