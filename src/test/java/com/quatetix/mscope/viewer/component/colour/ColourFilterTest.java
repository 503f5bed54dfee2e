/*
 * Runs the gamma and rescale filters over one-row RGB images built from grey levels, changing the
 * shared parameter model between runs, and checks that out-of-range settings are clamped. The
 * filters follow the model they were built with, so a change applied after construction takes
 * effect at the next applyFilter.
 */
package com.quatetix.mscope.viewer.component.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyModel;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The colour filters' lookup tables, and the bounds of the colour settings.
 */
public class ColourFilterTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts from the model's
     * defaults.
     */
    private final PropertyModel<ColourParameter> settings = new DefaultParameterModel<>(ColourParameter.PARAMETERS);

    @Test
    public void gammaRaisesTheMidTonesAndKeepsTheEnds() {
        GammaFilter filter = new GammaFilter(settings);
        assertFalse("gamma 1 changes nothing", filter.isActive());
        settings.applyChange(editor -> editor.setProperty(ColourParameter.GAMMA_PARAM, 2.0f));

        BufferedImage image = grey(0, 64, 255);
        filter.applyFilter(image);

        // 255 * (64 / 255) ^ (1 / 2), rounded
        assertEquals(0, image.getRaster().getSample(0, 0, 0));
        assertEquals(128, image.getRaster().getSample(1, 0, 0));
        // Black and white stay put, because 0 and 1 raised to any power are unchanged.
        assertEquals(255, image.getRaster().getSample(2, 0, 0));
    }

    @Test
    public void contrastScalesAndBrightnessAddsWithTheChannelsClipped() {
        ColourRescaleFilter filter = new ColourRescaleFilter(settings);
        assertFalse("the defaults change nothing", filter.isActive());
        settings.applyChange(editor -> {
            editor.setProperty(ColourParameter.CONTRAST_PARAM, 1.5f);
            editor.setProperty(ColourParameter.BRIGHTNESS_PARAM, 10);
        });
        BufferedImage image = grey(100, 200);
        filter.applyFilter(image);
        // 100 * 1.5 + 10 = 160, while 200 * 1.5 + 10 = 310 is clipped to 255.
        assertEquals(160, image.getRaster().getSample(0, 0, 0));
        assertEquals(255, image.getRaster().getSample(1, 0, 0));

        // Contrast 1.5 and brightness 10 stay in the model, so the channel gains combine with
        // them. Red is 100 * 2 * 1.5 + 10 = 310, clipped to 255; green is 100 * 1.5 + 10 = 160;
        // blue is 100 * 0.5 * 1.5 + 10 = 85.
        settings.applyChange(editor -> {
            editor.setProperty(ColourParameter.RED_PARAM, 2.0f);
            editor.setProperty(ColourParameter.BLUE_PARAM, 0.5f);
        });
        image = grey(100);
        filter.applyFilter(image);
        // red, green, blue of an RGB image: each scaled by its channel and the contrast
        assertEquals(255, image.getRaster().getSample(0, 0, 0));
        assertEquals(160, image.getRaster().getSample(0, 0, 1));
        assertEquals(85, image.getRaster().getSample(0, 0, 2));
    }

    @Test
    public void aSettingBeyondItsSliderIsSetToTheBound() {
        settings.applyChange(editor -> {
            editor.setProperty(ColourParameter.CONTRAST_PARAM, 5.0f);
            editor.setProperty(ColourParameter.GAMMA_PARAM, 0.0f);
            editor.setProperty(ColourParameter.BRIGHTNESS_PARAM, 300);
        });
        // Contrast 5 is held at 2.0, gamma 0 at 0.1 and brightness 300 at 255. The float bounds
        // are compared with a delta of 0, so they must be exact.
        assertEquals(2.0f, settings.getValue(ColourParameter.CONTRAST_PARAM), 0f);
        assertEquals(0.1f, settings.getValue(ColourParameter.GAMMA_PARAM), 0f);
        assertEquals(Integer.valueOf(255), settings.getValue(ColourParameter.BRIGHTNESS_PARAM));
    }

    /**
     * Packs each level into the red, green and blue of one pixel, so band 0 of the raster is red.
     * Levels must be 0 to 255, or the shifted bits run into the next channel.
     */
    private static BufferedImage grey(int... values) {
        BufferedImage image = new BufferedImage(values.length, 1, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < values.length; x++) {
            image.setRGB(x, 0, values[x] << 16 | values[x] << 8 | values[x]);
        }
        return image;
    }
}
