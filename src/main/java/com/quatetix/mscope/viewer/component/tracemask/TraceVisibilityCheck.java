/*
 * Condition that holds when the current layer's tile scale and its metadata size are within
 * tolerance, as judged by Tolerances.withinTolerance using the threshold. It returns false when no
 * frame source was given.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.Frame2;
import actiontrigger.Layer;
import actiontrigger.ValueGetter;

class TraceVisibilityCheck implements TraceCondition {
  private final ValueGetter<Frame2> slideRef;
  private final double threshold;

  public TraceVisibilityCheck(ValueGetter<Frame2> slideRef,
      double threshold)
  {
    this.slideRef = slideRef;
    this.threshold = threshold;
  }

  @Override
  public boolean isSatisfied() {
    // Only the source is null-checked; a null result from get2() would still throw.
    if (this.slideRef != null) {
      Layer layer = this.slideRef.get2().getLayer();
      double scale = layer.getTileLevel().getScale();
      return Tolerances.withinTolerance(this.threshold, scale, layer.getMetadata().getSize());
    } else {
      return false;
    }
  }

}
