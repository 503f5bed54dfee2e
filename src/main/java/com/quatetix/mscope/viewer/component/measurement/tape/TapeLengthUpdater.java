/*
 * Keeps an observable on/off flag that is on exactly while the measurement model holds an active
 * tape. It registers as an observer in the constructor, recomputes the flag on each change
 * notification, and unregisters when destroyed.
 */
package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.ObservableFlag;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

/**
 * Indicates whether a tape is currently being measured, by the existence of an active tape.
 */
public class TapeLengthUpdater extends ObservableFlag implements PropertyHolder<MediaMeasurementParameter> {

  /** Tape measurements. */
  private final PropertyContainer<MediaMeasurementParameter> properties;

  public TapeLengthUpdater(PropertyContainer<MediaMeasurementParameter> properties) {
    this.properties = properties;
    // The constructor does not set the flag, so it keeps the ObservableFlag default until the
    // first change notification arrives.
    properties.addObserver(this);
  }

  @Override
  public void destroy() {
    try {
      // Removal sits inside try so that super.destroy still runs if unregistering throws.
      properties.removeObserver(this);
    } finally {
      super.destroy();
    }
  }

  @Override
  public String getName() {
    return "tape";
  }

  /** Observer of property changes. */
  @Override
  public void onChanged(PropertyContainer<MediaMeasurementParameter> source,
                        PropertyConditions<MediaMeasurementParameter> changes) {
    // Which properties changed is ignored; presence of the active tape is checked again on every
    // notification.
    setEnabled(properties.contains(MediaMeasurementParameter.activeTapeParameter));
  }
}
