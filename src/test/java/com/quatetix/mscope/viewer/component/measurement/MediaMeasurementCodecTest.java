/*
 * Checks that MediaMeasurementCodec keeps the tapes and grid size of a slide: a model with two
 * tapes and a grid size of 250 is serialized and then deserialized into a fresh model. The tapes
 * of both models are turned into lists of text, start, end and length, and compared in order, so a
 * lost, changed or reordered tape fails the test.
 */
package com.quatetix.mscope.viewer.component.measurement;

import static org.junit.Assert.assertEquals;

import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeParameter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The tapes and grid size of a slide in a view, saved with the viewer state, come back as they were.
 */
public class MediaMeasurementCodecTest {

    @Test
    public void theTapesAndGridSizeWrittenAreReadBack() {
        PropertyModel<MediaMeasurementParameter> saved = new DefaultParameterModel<>(MediaMeasurementParameter.parameterSet);
        saved.applyChange(editor -> {
            // Each setKeyedProperty adds one tape, so the model holds two after this change.
            editor.setKeyedProperty(MediaMeasurementParameter.tapesParameter, tape(0.1, 0.2, 0.3, 0.4, 120.0));
            editor.setKeyedProperty(MediaMeasurementParameter.tapesParameter, tape(0.5, 0.5, 0.9, 0.6, 42.5));
            editor.setProperty(MediaMeasurementParameter.gridSizeParameter, 250.0);
        });
        MediaMeasurementCodec codec = new MediaMeasurementCodec();

        PropertyModel<MediaMeasurementParameter> restored = new DefaultParameterModel<>(MediaMeasurementParameter.parameterSet);
        codec.deserialize(codec.serialize(saved), restored);

        assertEquals(describe(saved), describe(restored));
        // Guards against both lists being empty, which would make the comparison above pass
        // trivially.
        assertEquals(2, describe(restored).size());
        assertEquals(250.0, restored.getValue(MediaMeasurementParameter.gridSizeParameter), 0);
    }

    /**
     * Builds one tape model holding start, end and length.
     */
    private static PropertyModel<TapeParameter> tape(double x1, double y1, double x2, double y2, double length) {
        PropertyModel<TapeParameter> tape = new DefaultParameterModel<>(TapeParameter.parameterSet);
        tape.applyChange(editor -> {
            editor.setProperty(TapeParameter.startKey, new RelativeLocation(x1, y1));
            editor.setProperty(TapeParameter.endKey, new RelativeLocation(x2, y2));
            editor.setProperty(TapeParameter.lengthKey, length);
        });
        return tape;
    }

    /**
     * One line per tape, in the list's order, built from the values' own text forms.
     */
    private static List<String> describe(PropertyContainer<MediaMeasurementParameter> model) {
        List<String> tapes = new ArrayList<>();
        for (PropertyContainer<TapeParameter> tape : model.getValue(MediaMeasurementParameter.tapesParameter)) {
            tapes.add(tape.getValue(TapeParameter.startKey) + " " + tape.getValue(TapeParameter.endKey) + " "
                    + tape.getValue(TapeParameter.lengthKey));
        }
        return tapes;
    }
}
