/*
 * Ends the current measurement by clearing the active-tape property, without touching the tapes
 * collection.
 */
package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.PropertyCommand;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

/** Rule that clears the active tape. */
public class TapeLengthRule extends PropertyCommand<MediaMeasurementParameter> {

  public TapeLengthRule(PropertyModel<MediaMeasurementParameter> properties) {
    super(properties);
  }

  @Override
  public void apply(PropertyEditor<MediaMeasurementParameter> editor) {
    // Once this property is gone, TapeLengthUpdater turns its flag off, because that flag tracks
    // whether the property exists.
    editor.clearProperty(MediaMeasurementParameter.activeTapeParameter);
  }
}
