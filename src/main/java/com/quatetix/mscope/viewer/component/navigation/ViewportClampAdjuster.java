/*
 * Corrects the center after each navigation change so that the viewport stays inside the rotated
 * slide. The center is stored in slide-relative coordinates. It is mapped into rotated pixel
 * space, clamped to a band half a viewport away from each edge, and mapped back to relative
 * coordinates. The center property is written only when the result differs from the current
 * center.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.LayoutTransforms;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;

import com.quatetix.mscope.common.MathUtils;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

class ViewportClampAdjuster implements PropertyChange<NavigationParameter>
{
  @Override
  public void apply(PropertyEditor<NavigationParameter> action)
  {
    RelativeLocation center = action.getProperty(NavigationParameter.centerParam);
    PixelDimension slideSize = action.getProperty(NavigationParameter.virtualLayerParam).getSize();
    PixelDimension viewport = action.getProperty(NavigationParameter.viewportParam);
    MediaExtractOptions rotation = action.getProperty(NavigationParameter.rotationParam);

    RelativeLocation newCenter =
      clampLocation(center, slideSize, viewport, rotation);

    // Skipping an unchanged center keeps the tracking model from recording a change.
    if (!newCenter.equals(center))
      action.setProperty(NavigationParameter.centerParam, newCenter);
  }

  /**
   * Keeps the center far enough from the edges of the rotated slide that the viewport stays filled.
   */
  private RelativeLocation clampLocation(
    RelativeLocation location,
    PixelDimension slideSize,
    PixelDimension viewport,
    MediaExtractOptions rotation)
  {
    PixelDimension rotatedSize = LayoutTransforms.rotateSize(slideSize, rotation);

    // When the rotated slide fits inside the viewport on both axes, the center is reset to
    // originCenter whatever its current value.
    if (rotatedSize.getWidth() <= viewport.getWidth() &&
        rotatedSize.getHeight() <= viewport.getHeight())
    {
      return NavigationParameter.originCenter;
    }

    AffineTransform tf = NavigationOps.rotationTransform(slideSize, rotatedSize, rotation);
    // Relative to pixels on the unrotated slide: (0.5, 0.25) on 1000x800 gives (500, 200) before
    // rotation.
    Point2D.Double oldPoint = new Point2D.Double(location.getX()*slideSize.getWidth(), location.getY()*slideSize.getHeight());
    Point2D newPos = tf.transform(oldPoint, null);

    // Integer halves. Where the slide is narrower than the viewport the band collapses: rotated
    // width 600 with viewport 800 gives halfW 300 and the range [300, 300], pinning x to the
    // middle.
    int halfW = Math.min(viewport.getWidth(), rotatedSize.getWidth()) / 2;
    int halfH = Math.min(viewport.getHeight(), rotatedSize.getHeight()) / 2;

    int newX = (int)Math.round(newPos.getX());
    int newY = (int)Math.round(newPos.getY());

    if (newX >= halfW && newX <= rotatedSize.getWidth() - halfW &&
        newY >= halfH && newY <= rotatedSize.getHeight() - halfH)
    {
      // Returning the original object avoids rounding drift when no clamping is needed.
      return location;
    }

    // Example: rotated 2000x1500, viewport 800x600, x of 100 is raised to 400 and y stays within
    // [300, 1200].
    newX = MathUtils.clamp(newX, halfW, rotatedSize.getWidth() - halfW);
    newY = MathUtils.clamp(newY, halfH, rotatedSize.getHeight() - halfH);

    Point2D finalPos;

    try {
      finalPos = tf.createInverse().transform(new Point2D.Double(newX, newY), null);
    }
    catch (NoninvertibleTransformException e) {
      // A singular transform cannot map back, so it is rethrown unchecked.
      throw new RuntimeException(e);
    }

    // Dividing by the unrotated size converts back to the relative coordinates used by
    // centerParam.
    return new RelativeLocation(
      finalPos.getX()/slideSize.getWidth(),
      finalPos.getY()/slideSize.getHeight());
  }
}
