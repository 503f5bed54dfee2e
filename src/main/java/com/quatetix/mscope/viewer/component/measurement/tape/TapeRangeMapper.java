/*
 * Starts a new tape at a relative location. The change builds a fresh tape model whose start and
 * end both hold that location, adds it to the keyed tapes property, then makes it the active tape.
 * TapeLengthMapper later moves the end and stores the length.
 */
package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.ValuedPropertyCommand;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

/**
 * Rule for initializing start and end points of a tape.
 *
 * @see TapeEndRule
 */
public class TapeRangeMapper extends ValuedPropertyCommand<RelativeLocation, MediaMeasurementParameter> {

    public TapeRangeMapper(PropertyModel<MediaMeasurementParameter> properties) {
        super(properties);
    }

    @Override
    protected PropertyChange<MediaMeasurementParameter> createChange(final RelativeLocation location) {
        return new PropertyChange<MediaMeasurementParameter>() {
            @Override
            public void apply(PropertyEditor<MediaMeasurementParameter> actions) {
                // A new model is built on each apply, so every start creates a separate tape
                // instead of reusing one.
                PropertyModel<TapeParameter> tape = new DefaultParameterModel<>(TapeParameter.parameterSet);
                tape.applyChange(new PropertyChange<TapeParameter>() {
                    @Override
                    public void apply(PropertyEditor<TapeParameter> tapeEditor) {
                        // Start and end are equal, so the tape has zero extent and its length
                        // stays at the default of 0 until an update sets it.
                        tapeEditor.setProperty(TapeParameter.startKey, location);
                        tapeEditor.setProperty(TapeParameter.endKey, location);
                    }
                });

                // The same model instance is passed to both the tapes collection and the
                // active-tape property.
                actions.setKeyedProperty(MediaMeasurementParameter.tapesParameter, tape);
                actions.setProperty(MediaMeasurementParameter.activeTapeParameter, tape);
            }
        };
    }
}
