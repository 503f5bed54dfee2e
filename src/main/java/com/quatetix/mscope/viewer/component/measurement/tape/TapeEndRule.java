/*
 * Removes every tape at once by clearing the whole tapes property of the measurement model;
 * TapeRangeMapper is the command that adds tapes to that property.
 */
package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.PropertyCommand;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

/**
 * Rule for removing all tapes.
 *
 * @see TapeRangeMapper
 */
public class TapeEndRule extends PropertyCommand<MediaMeasurementParameter> {

    public TapeEndRule(PropertyModel<MediaMeasurementParameter> properties) {
        super(properties);
    }

    @Override
    public void apply(PropertyEditor<MediaMeasurementParameter> editor) {
        // Only the tapes collection is cleared here; the active-tape property is left as it is,
        // and TapeLengthRule clears that one.
        editor.clearProperty((TypedProperty) MediaMeasurementParameter.tapesParameter);
    }
}
