/*
 * Observable enabled state for the thumbnail trace, computed from the current slide's normalized
 * bounds. It observes the slide source and re-notifies its own observers on every slide change, so
 * they query accepts again. accepts reads the slide on every call, so the answer always reflects
 * the slide that is current. destroy detaches from the source.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.Metadata;
import actiontrigger.ObservableEnumHost;
import actiontrigger.PropertyRef;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

class SlideVisibilityState extends ObservableEnumHost<ThumbnailTraceStateParameter> {
  private final ValueSource2<DisplayedSlideDescription> slideRef;
  /**
   * Passed to Tolerances.withinTolerance together with the bounds' width and height.
   */
  private final double tolerance;

  public SlideVisibilityState(ValueSource2<DisplayedSlideDescription> slideRef,
                              double tolerance)
  {
    super();
    this.slideRef = slideRef;
    this.tolerance = tolerance;
    // The listener field initializer has already run at this point, because field initializers run
    // after super() and before the rest of the constructor body.
    this.slideRef.addObserver(this.listener);
  }

  @Override
  public void destroy() {
    this.slideRef.removeObserver(this.listener);
    // The listener is cleared after it is removed from the source.
    this.listener = null;
    super.destroy();
  }

  /**
   * Answers true only for enabledParam, and only when the slide's normalized width and height are
   * not within tolerance; any other property answers false. get2() must return a slide when this
   * is called.
   */
  @Override
  public boolean accepts(PropertyRef<Boolean, ThumbnailTraceStateParameter> spec) {
    if (spec == ThumbnailTraceStateParameter.enabledParam) {
      Metadata metadata = this.slideRef.get2().getMetadata();
      return !Tolerances.withinTolerance(this.tolerance,
          metadata.getNormalizedBounds().getWidth(),
          metadata.getNormalizedBounds().getHeight());
    } else {
      return false;
    }
  }

  private ValueObserver<DisplayedSlideDescription> listener =
      new ValueObserver<DisplayedSlideDescription>()
  {

    @Override
    public void onChanged(ValueSource2<DisplayedSlideDescription> host,
                          DisplayedSlideDescription value)
    {
      // The new value is ignored; observers are only told to recompute through accepts.
      SlideVisibilityState.this.notifyObservers();
    }
  };
}
