package com.quatetix.mscope.viewer.component.tracemask;

import static com.quatetix.mscope.viewer.SlideOnScreen.MAP;
import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The trace mask: the places of the slide seen closely enough are shaded on the thumbnail map.
 */
public class TraceMaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePlacesSeenAreShadedOnTheMap() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "traceVisible=true")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // The map's centre colour before any tracing; any later change there counts as
            // shading.
            int before = centre(slide.snapshot(MAP));
            // the top tile level, an eighth of the slide, is coarser than the threshold of a quarter; the next one is not
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 0.25, 600, 400));
            boolean shaded = false;
            // The shading appears some time after the view does, so the map is sampled for up to
            // 50 × 200 ms = 10 s.
            for (int i = 0; i < 50 && !shaded; i++) {
                Thread.sleep(200);
                shaded = centre(slide.snapshot(MAP)) != before;
            }
            assertTrue("the place seen is not shaded on the map", shaded);
        }
    }

    private static int centre(BufferedImage map) {
        // The view stays centred on the slide's centre, so the place seen at 0.25 covers the map's
        // middle pixel.
        return map.getRGB(map.getWidth() / 2, map.getHeight() / 2);
    }
}
