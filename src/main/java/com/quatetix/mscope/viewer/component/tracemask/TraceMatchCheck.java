/*
 * Condition that holds when the current frame is ready and its layout equals that of the current
 * image request, as judged by LocationMath.equalLayouts. Both values are read fresh on every
 * check.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.Frame2;
import actiontrigger.ImageRequest;
import actiontrigger.LocationMath;
import actiontrigger.ValueGetter;

class TraceMatchCheck implements TraceCondition {
  private final ValueGetter<Frame2> slideRef;
  private final ValueGetter<ImageRequest> ruleRef;

  public TraceMatchCheck(ValueGetter<Frame2> slideRef,
      ValueGetter<ImageRequest> ruleRef)
  {
    this.slideRef = slideRef;
    this.ruleRef = ruleRef;
  }

  @Override
  public boolean isSatisfied() {
    Frame2 slide = this.slideRef.get2();
    // The layouts are compared only after the frame reports that it is ready.
    return slide.isReady() && matches(slide);
  }

  private boolean matches(Frame2 slide) {
    return LocationMath.equalLayouts(slide, this.ruleRef.get2());
  }

}
