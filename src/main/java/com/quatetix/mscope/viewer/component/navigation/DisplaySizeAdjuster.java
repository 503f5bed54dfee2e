/*
 * Keeps a viewport size within a pixel budget: whenever the viewport size, the maximum pixel count
 * or the displayed slide changes, it reads the current size, shrinks it if its area exceeds the
 * budget, and applies the result through the size action tagged "user". Shrinking keeps the aspect
 * ratio of the slide's base tile level, not that of the viewport. destroy detaches all three
 * listeners.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Level;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

/**
 * Limits the viewport size to a maximum pixel count, keeping the aspect ratio of the slide, and
 * applies it whenever the size, the limit or the slide changes.
 */
class DisplaySizeAdjuster implements Destroyable {

  private final ValueSource2<PixelDimension> viewportSize;
  private final ValueSource2<Long> maxPixelCount;
  private final ValueSource2<DisplayedSlideDescription> slideDescription;
  private final TypedActionContext<PixelDimension> sizeAction;
  /**
   * Stays true until the first size has been applied; only that first application may pass a
   * degenerate size through.
   */
  private boolean initialApply = true;

  public DisplaySizeAdjuster(final ValueSource2<PixelDimension> viewportSize,
      final ValueSource2<Long> maxPixelCount,
      final ValueSource2<DisplayedSlideDescription> slideDescription,
      final TypedActionContext<PixelDimension> action) {
    this.viewportSize = viewportSize;
    this.maxPixelCount = maxPixelCount;
    this.slideDescription = slideDescription;
    this.sizeAction = action;
    viewportSize.addObserver(viewportListener);
    maxPixelCount.addObserver(maxPixelListener);
    slideDescription.addObserver(slideListener);
  }

  @Override
  public void destroy() {
    viewportSize.removeObserver(viewportListener);
    viewportListener = null;
    maxPixelCount.removeObserver(maxPixelListener);
    maxPixelListener = null;
    slideDescription.removeObserver(slideListener);
    slideListener = null;
  }

  private PixelDimension limitToPixelBudget(final PixelDimension rawSize) {
    final long maxPixels = maxPixelCount.get2();
    // Sizes whose area is at or below the budget are returned unchanged, e.g. 800x600 = 480000
    // under a budget of 500000.
    final PixelDimension newSize =
        rawSize.getWidth() * rawSize.getHeight() > maxPixels ? scaleToPixelCount(rawSize,
            maxPixels) : rawSize;
    return newSize;
  }

  private PixelDimension scaleToPixelCount(final PixelDimension originalSize, final long maxPixels) {
    final Level baseLevel = (Level) slideDescription.get2().getLayer().getTileLevel();
    final PixelDimension baseSize = baseLevel.getSize();
    // Example: a 2000x1000 base level gives a ratio of 0.5; with a budget of 200000, dw =
    // sqrt(400000) ≈ 632.5 and dh ≈ 316.2, so dw*dh meets the budget and dh/dw keeps the ratio.
    final double aspectRatio = ((double) baseSize.getHeight()) / ((double) baseSize.getWidth());
    double dw = Math.sqrt(maxPixels / aspectRatio);
    double dh = maxPixels / dw;
    // if either dimension exceeds the original size, use the original size
    // for that dimension and the largest size possible for the other
    if (dw > originalSize.getWidth() && dh < originalSize.getHeight()) {
      dw = originalSize.getWidth();
      dh = maxPixels / dw;
    } else if (dh > originalSize.getHeight() && dw < originalSize.getWidth()) {
      dh = originalSize.getHeight();
      dw = maxPixels / dh;
    }
    // Casting rounds each side down, and the floor of 1 keeps a tiny budget from producing a zero
    // side.
    final int w = Math.max((int) dw, 1);
    final int h = Math.max((int) dh, 1);
    return new PixelDimension(w, h);
  }

  private void applySize() {
    final PixelDimension currentSize = viewportSize.get2();
    // after the first application, degenerate sizes are not applied
    if (initialApply || !currentSize.isDegenerate()) {
      final PixelDimension adjustedSize = limitToPixelBudget(currentSize);
      sizeAction.apply(adjustedSize, "user");
      initialApply = false;
    }
  }

  /**
   * None of the three listeners uses the delivered value; each re-reads every source in applySize,
   * so the order in which sources change does not affect the result.
   */
  private ValueObserver<PixelDimension> viewportListener = new ValueObserver<PixelDimension>() {

    @Override
    public void onChanged(final ValueSource2<PixelDimension> source, final PixelDimension value) {
      // source/value not actually used here
      applySize();
    }
  };

  private ValueObserver<Long> maxPixelListener = new ValueObserver<Long>() {

    @Override
    public void onChanged(final ValueSource2<Long> source, final Long value) {
      applySize();
    }
  };

  private ValueObserver<DisplayedSlideDescription> slideListener =
      new ValueObserver<DisplayedSlideDescription>() {

        @Override
        public void onChanged(final ValueSource2<DisplayedSlideDescription> source,
            final DisplayedSlideDescription value) {
          applySize();
        }
      };

}
