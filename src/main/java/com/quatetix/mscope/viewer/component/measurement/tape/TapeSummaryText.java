/*
 * Provides an observable status string that gives the total and average length of all tapes. It
 * observes the measurement model and notifies its own observers only when the tapes property
 * changes. Each read through get2 rebuilds the text from the current tapes.
 */
package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.Messages;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

import java.text.NumberFormat;
import java.util.Iterator;

/**
 * Status text for tapes.
 */
public class TapeSummaryText extends ObservableValue implements PropertyHolder<MediaMeasurementParameter> {

  private final PropertyContainer<MediaMeasurementParameter> properties;
  private final NumberFormat numberFormat;

  public TapeSummaryText(PropertyContainer<MediaMeasurementParameter> properties, NumberFormat numberFormat) {
    this.properties = properties;
    this.numberFormat = numberFormat;
    properties.addObserver(this);
  }

  @Override
  public void destroy() {
    try {
      properties.removeObserver(this);
    } finally {
      super.destroy();
    }
  }

  /** Generate the summary text. */
  public String summarize() {
    // Sums the stored length of every tape; a tape that was only started adds its default of 0 but
    // still raises the count.
    double total = 0;
    int count = 0;

    for (Iterator<?> iterator = properties.getValue(MediaMeasurementParameter.tapesParameter).iterator();
        iterator.hasNext();) {
      @SuppressWarnings("unchecked")
      PropertyContainer<TapeParameter> tape = (PropertyContainer<TapeParameter>) iterator.next();
      total += tape.getValue(TapeParameter.lengthKey);
      count++;
    }

    // Both parts show "-" when the total is not positive. For example, lengths 3 and 0 give total
    // 3, count 2 and average 1.5, so a zero-length tape lowers the average.
    return formatLabel("viewer.tape.sum", total > 0 ? numberFormat.format(total) : "-") + ", " +
        formatLabel("viewer.tape.avg", count > 0 && total > 0 ? numberFormat.format(total / count) : "-");
  }

  /**
   * Observer of property changes.
   */
  @Override
  public void onChanged(PropertyContainer<MediaMeasurementParameter> source,
                        PropertyConditions<MediaMeasurementParameter> changes) {
    // Changes to other properties, such as the active tape alone, do not trigger a refresh.
    if (changes.matches(MediaMeasurementParameter.tapesParameter)) {
      notifyObservers();
    }
  }

  /** Format a key with a single value. */
  protected String formatLabel(String key, String value) {
    // Messages.format fills the message for the key with the single value, so overriding this
    // method changes the label text without touching summarize.
    return Messages.format(key, value);
  }

  @Override
  public Object get2() {
    // The text is recomputed on every read and never cached.
    return summarize();
  }
}
