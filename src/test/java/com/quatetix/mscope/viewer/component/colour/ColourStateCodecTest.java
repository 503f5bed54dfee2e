/*
 * Sets all six colour parameters in one model, serializes it, deserializes the result into a fresh
 * model, then checks that each value came across.
 */
package com.quatetix.mscope.viewer.component.colour;

import static org.junit.Assert.assertEquals;

import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyModel;

import org.junit.Test;

/**
 * The colour settings of a slide in a view, saved with the viewer state, come back as they were.
 */
public class ColourStateCodecTest {

    @Test
    public void theSettingsWrittenAreReadBack() {
        PropertyModel<ColourParameter> saved = new DefaultParameterModel<>(ColourParameter.PARAMETERS);
        saved.applyChange(editor -> {
            editor.setProperty(ColourParameter.BRIGHTNESS_PARAM, 12);
            editor.setProperty(ColourParameter.CONTRAST_PARAM, 1.5f);
            editor.setProperty(ColourParameter.GAMMA_PARAM, 0.8f);
            editor.setProperty(ColourParameter.RED_PARAM, 1.1f);
            editor.setProperty(ColourParameter.GREEN_PARAM, 0.9f);
            editor.setProperty(ColourParameter.BLUE_PARAM, 1.25f);
        });
        ColourStateCodec codec = new ColourStateCodec();

        PropertyModel<ColourParameter> restored = new DefaultParameterModel<>(ColourParameter.PARAMETERS);
        // The restored model is new, so any parameter the codec left out would read as the model's
        // default rather than the value set.
        codec.deserialize(codec.serialize(saved), restored);

        assertEquals(Integer.valueOf(12), restored.getValue(ColourParameter.BRIGHTNESS_PARAM));
        // Floats are compared with a delta of 0, so the codec must bring them back exactly, 0.8f
        // and 1.1f included.
        assertEquals(1.5f, restored.getValue(ColourParameter.CONTRAST_PARAM), 0f);
        assertEquals(0.8f, restored.getValue(ColourParameter.GAMMA_PARAM), 0f);
        assertEquals(1.1f, restored.getValue(ColourParameter.RED_PARAM), 0f);
        assertEquals(0.9f, restored.getValue(ColourParameter.GREEN_PARAM), 0f);
        assertEquals(1.25f, restored.getValue(ColourParameter.BLUE_PARAM), 0f);
    }
}
