package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Layer;
import actiontrigger.LayoutTransforms;
import actiontrigger.Level;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyQuery;
import actiontrigger.PropertyView;
import actiontrigger.SlideSizer;
import actiontrigger.TileLevel;
import actiontrigger.Tuple3;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.SlideUtils;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Stateless navigation helpers, apart from transformCache, a single static entry shared by all
 * callers. Methods that move both center and layer set centerParam first, while the old layer is
 * still stored.
 */
public class NavigationOps {

  /**
   * Returned as-is by rotationTransform and inverseTransform, as are cached transforms, so callers
   * must not modify what they get back.
   */
  public static final AffineTransform IDENTITY_TRANSFORM = new AffineTransform();

  /*
   * The last rotation transform computed; it is reused while the layer has the same size and
   * rotation.
   */
  private static Tuple3<MediaExtractOptions, PixelDimension, AffineTransform> transformCache =
      new Tuple3<>(MediaExtractOptions.NO_ROTATION, PixelDimension.NO_PIXEL_DIMENSION,
          IDENTITY_TRANSFORM);

  /**
   * The desired magnification increment for zooming in and out.
   */
  public static final double zoomIncrement = Math.max(0.05, 0.05);

  /**
   * The tolerance used to determine that a scale is close enough to being equal to a reference
   * value.
   */
  public static final double zoomTolerance = zoomIncrement * 2.0 / 3.0;

  /**
   * Computes the effective zoom between two layers.
   * <p>
   * If either layer uses digital magnification, the zoom is always 1.0.
   *
   * @param srcLayer  the source layer
   * @param destLayer the destination layer
   * @return a double being the relative zoom
   */
  public static double getRelativeZoom(final Layer srcLayer, final Layer destLayer) {
    final Level srcLevel = srcLayer.getLevel();
    final Level dstLevel = destLayer.getLevel();

    final double zoom;
    if (srcLevel.getMagnificationType() == MagnificationType.DIGITAL
        || dstLevel.getMagnificationType() == MagnificationType.DIGITAL) {
      zoom = 1.0;
    } else {
      // Ratio of destination scale to source scale. Example: scales 0.5 and 0.25 give a zoom of
      // 2.0.
      zoom = destLayer.getTileLevel().getScale() / srcLayer.getTileLevel().getScale();
    }
    return zoom;
  }

  /**
   * Determines whether the designated direction will be available within the specified pan bounds.
   *
   * @param direction the pan direction
   * @param bounds    the region within which panning is allowed
   * @return a boolean indicating whether panning is possible in the specified direction
   */
  public static boolean canPanDirection(final Direction direction,
      final PropertyQuery<NavigationParameter> bounds) {
    return canPanWithin(direction, bounds.getValue(NavigationParameter.centerParam),
        bounds.getValue(NavigationParameter.virtualLayerParam).getSize(),
        bounds.getValue(NavigationParameter.rotationParam),
        bounds.getValue(NavigationParameter.viewportParam));
  }

  /**
   * Determines whether it is possible to pan to the designated direction within the specified
   * limits.
   *
   * @param direction the direction
   * @param center    the location the direction is evaluated with respect to
   * @param size      the size of the image to rotate
   * @param rotation  the rotation to be applied to the image size
   * @param viewport  the viewport the image will be displayed within
   * @return a boolean
   */
  public static boolean canPanWithin(final Direction direction, final RelativeLocation center,
      final PixelDimension size, final MediaExtractOptions rotation,
      final PixelDimension viewport) {
    // take the rotated image size into consideration
    final PixelDimension rotatedImageSize = rotateExtentCopy(size, rotation);
    // Stays true for any direction the switch does not handle.
    boolean makesSense = true;
    // The center in pixels of the rotated image, measured from its top-left corner.
    final PixelLocation offsetFromTopLeft =
        toPixelLocation(center, size, rotation, rotatedImageSize);
    // Half of the visible extent, capped by the image size. Example: an 800 pixel viewport over a
    // 600 pixel image gives 300, so panning left needs a center x above 300.
    final int halfWidth = Math.min(viewport.getWidth(), rotatedImageSize.getWidth()) / 2;
    final int halfHeight = Math.min(viewport.getHeight(), rotatedImageSize.getHeight()) / 2;
    switch (direction) {
      case LEFT:
        makesSense = offsetFromTopLeft.getX() > halfWidth;
        break;
      case RIGHT:
        makesSense = offsetFromTopLeft.getX() < rotatedImageSize.getWidth() - halfWidth;
        break;
      case UP:
        makesSense = offsetFromTopLeft.getY() > halfHeight;
        break;
      case DOWN:
        makesSense = offsetFromTopLeft.getY() < rotatedImageSize.getHeight() - halfHeight;
        break;
    }
    return makesSense;
  }

  /**
   * Pans by a full viewport size minus 10% in the direction specified.
   *
   * @param direction the direction to pan
   * @param bounds    the region within which pan is allowed
   */
  public static void panByDirection(final Direction direction,
      final PropertyEditor<NavigationParameter> bounds) {
    final PixelDimension viewportSize = bounds.getProperty(NavigationParameter.viewportParam);
    // the amount to pan in X and Y are the viewport dimensions minus 10%
    // each so a 10% overlap remains
    final int deltaX = (int) Math.round(0.9d * viewportSize.getWidth());
    final int deltaY = (int) Math.round(0.9d * viewportSize.getHeight());
    // A direction not handled below pans by this empty offset.
    PixelDimension panOffset = PixelDimension.NO_PIXEL_DIMENSION;
    switch (direction) {
      case LEFT:
        // move left means the layer moves right
        panOffset = new PixelDimension(-deltaX, 0);
        break;
      case RIGHT:
        panOffset = new PixelDimension(deltaX, 0);
        break;
      case UP:
        // moving up means the center moves down...
        panOffset = new PixelDimension(0, -deltaY);
        break;
      case DOWN:
        panOffset = new PixelDimension(0, deltaY);
        break;
    }
    panByOffset(panOffset, bounds);
  }

  public static void panToLocation(final RelativeLocation location,
      final PropertyEditor<NavigationParameter> bounds) {
    final PixelDimension size =
        bounds.getProperty(NavigationParameter.virtualLayerParam).getSize();
    final MediaExtractOptions rotation = bounds.getProperty(NavigationParameter.rotationParam);

    final PixelDimension rotatedSize = rotateExtent(size, rotation);

    // The location is relative to the rotated extent. It is mapped back through the inverse
    // rotation into the unrotated image before being stored.
    final PixelLocation centerPixelLocation = new PixelLocation(location, rotatedSize);
    final AffineTransform invertedTransform =
        invertTransform(rotationTransform(size, rotatedSize, rotation));
    final PixelLocation rotatedCenter =
        LayoutTransforms.transformPoint(centerPixelLocation, invertedTransform);
    final RelativeLocation newCenter = new RelativeLocation(rotatedCenter, size);
    bounds.setProperty(NavigationParameter.centerParam, newCenter);
  }

  /**
   * Pans by the offset specified.
   *
   * @param panOffset the pan offset
   * @param bounds    the bounds
   */
  public static void panByOffset(final PixelDimension panOffset,
      final PropertyEditor<NavigationParameter> bounds) {
    final RelativeLocation newCenter = computeLocation(panOffset, bounds);
    bounds.setProperty(NavigationParameter.centerParam, newCenter);
  }

  /**
   * Computes a new center location after panning from the current center.
   *
   * @param panOffset the pan offset
   * @param bounds    the pan bounds
   * @return the new center location
   */
  public static RelativeLocation computeLocation(final PixelDimension panOffset,
      final PropertyQuery<NavigationParameter> bounds) {
    final RelativeLocation origLocation = bounds.getValue(NavigationParameter.centerParam);
    return computeLocationFrom(origLocation, panOffset, bounds);
  }

  /**
   * Computes a new center location after panning.
   *
   * @param location  the original center location
   * @param panOffset the pan offset
   * @param bounds    the pan bounds
   * @return the new center location
   */
  public static RelativeLocation computeLocationFrom(final RelativeLocation location,
      final PixelDimension panOffset, final PropertyQuery<NavigationParameter> bounds) {
    final PixelDimension imageSize =
        bounds.getValue(NavigationParameter.virtualLayerParam).getSize();
    final MediaExtractOptions rotation = bounds.getValue(NavigationParameter.rotationParam);

    final PixelDimension rotatedImageSize = rotateExtent(imageSize, rotation);
    // The offset is applied in rotated pixel space. The moved point is then mapped back to
    // unrotated pixels.
    final PixelLocation startLocation =
        toPixelLocation(location, imageSize, rotation, rotatedImageSize);
    final PixelLocation movedLocation = startLocation.translate(panOffset);

    // apply the inverse rotation transform if a rotation is active
    final PixelLocation result = (rotation == MediaExtractOptions.NO_ROTATION) ? movedLocation
        : LayoutTransforms.transformPoint(movedLocation,
            invertTransform(rotationTransform(imageSize, rotatedImageSize, rotation)));
    // The stored center is always relative to the unrotated image size.
    return new RelativeLocation(result, imageSize);
  }

  public static void setLocation(final RelativeLocation center,
      final PropertyEditor<NavigationParameter> bounds) {
    bounds.setProperty(NavigationParameter.centerParam, center);
  }

  /**
   * Performs a zoom in incrementing the magnification by the configured zoom increment.
   * <p>
   * The center of the viewport is the focus of the zooming.
   *
   * @param bounds the bounds the new layer must fall within
   */
  public static void zoomInStep(final PropertyEditor<NavigationParameter> bounds) {
    final Layer newSlide = enlargeSlide(bounds);
    // A null layer leaves the state unchanged.
    if (newSlide != null) {
      bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
    }
  }

  /**
   * Moves the slide layer to the child tile level, if there is one.
   *
   * @param bounds the bounds the new layer must fall within
   */
  public static void zoomOutStep(final PropertyEditor<NavigationParameter> bounds) {
    final Layer newSlide = zoomOutIfFits(bounds);
    // zoomOutIfFits returns null on a leaf tile level, which leaves the state unchanged.
    if (newSlide != null) {
      bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
    }
  }

  /**
   * Decreases the magnification by the configured zoom increment, unless the resulting layer
   * would be 100 pixels or less wide or high.
   * <p>
   * The center of the viewport is the focus of the zooming.
   *
   * @param bounds the bounds the new layer must fall within
   */
  public static void zoomInBounded(final PropertyEditor<NavigationParameter> bounds) {
    // shrinkSlide returns the current layer rather than null when the result would be too small,
    // so the property is then set to the same layer.
    final Layer newSlide = shrinkSlide(bounds);
    if (newSlide != null) {
      bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
    }
  }

  /**
   * Moves the slide layer to another tile level as determined by {@code zoomInIfFits}, if
   * possible.
   *
   * @param bounds the bounds the new layer must fall within
   */
  public static void zoomOutBounded(final PropertyEditor<NavigationParameter> bounds) {
    // Uses zoomInIfFits, which may move to the parent or the child level, or return null.
    final Layer newSlide = zoomInIfFits(bounds);
    if (newSlide != null) {
      bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
    }
  }

  /**
   * Performs a zoom in.
   * <p>
   * The pixel location specified is the focus of the zooming.
   *
   * @param zoomFocus the pixel location that will represent the zoom focus
   * @param bounds    the bounds the new layer must fall within
   */
  public static void zoomInAt(final PixelLocation zoomFocus,
      final PropertyEditor<NavigationParameter> bounds) {
    final Layer newSlide = enlargeSlide(bounds);
    if (newSlide != null) {
      // Nothing changes if the layer stays the same. The center is computed against the layer
      // still stored, so it must be set before virtualLayerParam is replaced.
      if (!newSlide.equals(bounds.getProperty(NavigationParameter.virtualLayerParam))) {
        final RelativeLocation newCenter = new RelativeLocation(zoomFocus,
            bounds.getProperty(NavigationParameter.virtualLayerParam).getSize());
        bounds.setProperty(NavigationParameter.centerParam, newCenter);
        bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
      }
    }
  }

  /**
   * Moves the slide layer to the child tile level, if there is one, focused at the specified
   * pixel location.
   *
   * @param zoomFocus the pixel location that will represent the zoom focus
   * @param bounds    the bounds the new layer must fall within
   */
  public static void zoomOutAt(final PixelLocation zoomFocus,
      final PropertyEditor<NavigationParameter> bounds) {
    final Layer newSlide = zoomOutIfFits(bounds);
    if (newSlide != null) {
      // Same ordering as zoomInAt: the center is computed from the old layer size, and the new
      // layer is set afterwards.
      if (!newSlide.equals(bounds.getProperty(NavigationParameter.virtualLayerParam))) {
        final RelativeLocation newCenter = new RelativeLocation(zoomFocus,
            bounds.getProperty(NavigationParameter.virtualLayerParam).getSize());
        bounds.setProperty(NavigationParameter.centerParam, newCenter);
        bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
      }
    }
  }

  /**
   * Decreases the magnification by the configured zoom increment, unless the resulting layer
   * would be 100 pixels or less wide or high.
   * <p>
   * The pixel location specified is the focus of the zooming.
   *
   * @param zoomFocus the pixel location around which the zoom is performed
   * @param bounds    the bounds the new layer must fall within
   */
  public static void zoomInBoundedAt(final PixelLocation zoomFocus,
      final PropertyEditor<NavigationParameter> bounds) {
    final Layer newSlide = shrinkSlide(bounds);
    if (newSlide != null) {
      // There is no equality check here. When shrinkSlide keeps the old layer, the center still
      // moves to zoomFocus.
      final RelativeLocation newCenter = new RelativeLocation(zoomFocus,
          bounds.getProperty(NavigationParameter.virtualLayerParam).getSize());
      bounds.setProperty(NavigationParameter.centerParam, newCenter);
      bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
    }
  }

  /**
   * Moves the slide layer to another tile level as determined by {@code zoomInIfFits}, if
   * possible, focused at the specified pixel location.
   *
   * @param zoomFocus the pixel location that will represent the zoom focus
   * @param bounds    the bounds the new layer must fall within
   */
  public static void zoomOutBoundedAt(final PixelLocation zoomFocus,
      final PropertyEditor<NavigationParameter> bounds) {
    final Layer newSlide = zoomInIfFits(bounds);
    if (newSlide != null) {
      final RelativeLocation newCenter = new RelativeLocation(zoomFocus,
          bounds.getProperty(NavigationParameter.virtualLayerParam).getSize());
      bounds.setProperty(NavigationParameter.centerParam, newCenter);
      bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
    }
  }

  /**
   * Sets the image's optical zoom.
   *
   * @param opticalScale the absolute zoom to apply to the image
   * @param bounds       the bounds the new layer must comply to
   */
  public static void zoomToScale(final double opticalScale,
      final PropertyEditor<NavigationParameter> bounds) {
    final Level currentLevel = bounds.getProperty(NavigationParameter.virtualLayerParam).getLevel();
    // The optical scale is resolved against the current level before the layer is scaled.
    final double magnification = SlideSizer.resolveScale(opticalScale, currentLevel);
    final Layer zoomedSlide = scaleSlide(magnification, bounds);

    bounds.setProperty(NavigationParameter.virtualLayerParam, zoomedSlide);
  }

  /**
   * Scales the image by the increment specified.
   *
   * @param increment the magnification increment to scale by
   * @param bounds    the bounds the new layer must comply to
   */
  public static void scaleBy(final double increment,
      final PropertyEditor<NavigationParameter> bounds) {
    final Layer oldSlide = bounds.getProperty(NavigationParameter.virtualLayerParam);
    // The new layer keeps the level and node of the old one; only the value passed to createLayer
    // differs.
    final Layer newSlide = oldSlide.getLevel().createLayer(increment, oldSlide.getNode());
    bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
  }

  public static void scaleByFactor(final TileLevel tileLevel,
      final PropertyEditor<NavigationParameter> bounds) {

    final Layer oldSlide = bounds.getProperty(NavigationParameter.virtualLayerParam);

    final Layer newSlide =
        oldSlide.getLevel().createLayer(tileLevel.getMagnification(), oldSlide.getNode());
    bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
  }

  /**
   * Sets the magnification index.
   *
   * @param magIndex the magnification index desired
   * @param bounds   the bounds the new layer must comply to
   */
  public static void setZoom(final double magIndex,
      final PropertyEditor<NavigationParameter> bounds) {
    // magIndex is passed straight to scaleSlide as the new magnification.
    final Layer newSlide = scaleSlide(magIndex, bounds);
    bounds.setProperty(NavigationParameter.virtualLayerParam, newSlide);
  }

  /**
   * Rotates the image by the number of degrees specified.
   *
   * @param degrees the rotation amount in degrees
   * @param bounds  the valid area for rotation
   */
  public static void rotateBy(final int degrees,
      final PropertyEditor<NavigationParameter> bounds) {
    // keeps the resulting angle within 360 degrees
    int oldDegrees =
        (int) Math.round(Math.toDegrees(bounds.getProperty(NavigationParameter.rotationParam)
            .angle));
    // Java's % keeps the sign: 270 + 180 gives 90, while 0 - 90 stays -90.
    oldDegrees += degrees;
    oldDegrees %= 360;
    bounds.setProperty(NavigationParameter.rotationParam,
        MediaExtractOptions.fromRadians(Math.toRadians(oldDegrees)));
  }

  /**
   * Fits the region specified within the viewport, centering on the region.
   * <p>
   * The area specified is rotated by the associated rotation value, if any.
   *
   * @param wantedRegion the wanted region as a rectangle with relative coordinates
   * @param bounds       the bounds to enforce
   */
  public static void fitToViewport(final DoubleRect wantedRegion,
      final PropertyEditor<NavigationParameter> bounds) {
    // compute size of region in pixels and apply rotation
    final Layer layer = bounds.getProperty(NavigationParameter.virtualLayerParam);
    final PixelRectangle pr = new PixelRectangle(wantedRegion, layer.getSize());
    // Region size in pixels of the current layer, rotated like the display.
    final PixelDimension regionSize = LayoutTransforms.rotateSize(pr.getDimension(),
        bounds.getProperty(NavigationParameter.rotationParam));

    // take the viewport of the originating view to determine the level to
    // use
    final PixelDimension viewportSize = bounds.getProperty(NavigationParameter.viewportParam);
    // Example: a 1000x800 viewport and a 2000x400 region give 0.5 and 2.0. The smaller one wins so
    // that the whole region fits, which halves the magnification. A region side of zero gives an
    // infinite scale on that axis.
    final double xScale = (double) viewportSize.getWidth() / regionSize.getWidth();
    final double yScale = (double) viewportSize.getHeight() / regionSize.getHeight();
    final double newMagnification = layer.getMagnification() * Math.min(xScale, yScale);

    // determine the level we want to use when rendering the region
    final Layer initialLayer = layer;
    // The level is chosen from the current level with ROUND_TOWARDS_TOP instead of scaling to the
    // exact magnification.
    final Level targetLevel = SlideSizer.levelFor(newMagnification,
        SlideUtils.RoundingMode.ROUND_TOWARDS_TOP, initialLayer.getLevel());
    final Layer targetLayer = initialLayer.withLevel(targetLevel);
    final RelativeLocation newCenter = centerOf(wantedRegion);
    bounds.setProperty(NavigationParameter.centerParam, newCenter);
    bounds.setProperty(NavigationParameter.virtualLayerParam, targetLayer);
  }

  /**
   * Fits the image so the portion specified fits strictly within the viewport.
   * <p>
   * The portion is representing a rectangle with relative coordinates to the image. It is rotated
   * before fitting. The region is fit as best as possible within the viewport.
   *
   * @param wantedRegion the region of interest
   * @param bounds       the bounds to enforce
   */
  public static void fitWithin(final DoubleRect wantedRegion,
      final PropertyEditor<NavigationParameter> bounds) {
    final Layer oldSlide = bounds.getProperty(NavigationParameter.virtualLayerParam);
    final PixelDimension viewportSize = bounds.getProperty(NavigationParameter.viewportParam);

    // compute size of region in pixels and apply rotation
    final PixelDimension rotatedSlideSize = rotateExtentCopy(oldSlide.getSize(),
        bounds.getProperty(NavigationParameter.rotationParam));
    // The region width in pixels is its relative width times the rotated slide width. Example:
    // 0.25 of 8000 is 2000 pixels, which in a 1000 pixel viewport gives 0.5.
    final double xScale = viewportSize.getWidth() / (wantedRegion.getWidth()
        * rotatedSlideSize.getWidth());
    final double yScale = viewportSize.getHeight() / (wantedRegion.getHeight()
        * rotatedSlideSize.getHeight());

    final double newMagnification = oldSlide.getMagnification() * Math.min(xScale, yScale);

    final Layer zoomedSlide = scaleSlide(newMagnification, bounds);
    // The region center is taken in rotated pixels and mapped back by the inverse rotation, so
    // newCenter is relative to the unrotated slide.
    final PixelLocation ioiLocation =
        new PixelLocation(centerOf(wantedRegion), rotatedSlideSize);

    final AffineTransform inverseTransform = inverseTransform(bounds);
    final PixelLocation ioiPixelLocation =
        LayoutTransforms.transformPoint(ioiLocation, inverseTransform);
    final RelativeLocation newCenter = new RelativeLocation(ioiPixelLocation, oldSlide.getSize());

    bounds.setProperty(NavigationParameter.centerParam, newCenter);
    bounds.setProperty(NavigationParameter.virtualLayerParam, zoomedSlide);
  }

  /**
   * Computes the same scale as fitWithin, but snaps to a tile level via levelFor and withLevel
   * instead of scaling the layer to the exact magnification.
   */
  public static void fillWithin(final DoubleRect wantedRegion,
      final PropertyEditor<NavigationParameter> bounds) {

    final Layer oldSlide = bounds.getProperty(NavigationParameter.virtualLayerParam);
    final PixelDimension viewportSize = bounds.getProperty(NavigationParameter.viewportParam);

    final PixelDimension rotatedSlideSize =
        rotateExtentCopy(oldSlide.getSize(), bounds.getProperty(NavigationParameter.rotationParam));

    final double xScale = (viewportSize.getWidth())
        / (wantedRegion.getWidth() * rotatedSlideSize.getWidth());
    final double yScale = (viewportSize.getHeight())
        / (wantedRegion.getHeight() * rotatedSlideSize.getHeight());

    final double newMagnification = oldSlide.getMagnification() * Math.min(xScale, yScale);
    final Level targetLevel = SlideSizer.levelFor(newMagnification,
        SlideUtils.RoundingMode.ROUND_TOWARDS_TOP,
        bounds.getProperty(NavigationParameter.virtualLayerParam).getLevel());
    final Layer scaledSlide =
        bounds.getProperty(NavigationParameter.virtualLayerParam).withLevel(targetLevel);

    final PixelLocation ioiLocation =
        new PixelLocation(centerOf(wantedRegion), rotatedSlideSize);

    final AffineTransform inverseTransform = inverseTransform(bounds);
    final PixelLocation ioiPixelLocation =
        LayoutTransforms.transformPoint(ioiLocation, inverseTransform);
    final RelativeLocation newCenter = new RelativeLocation(ioiPixelLocation, oldSlide.getSize());

    bounds.setProperty(NavigationParameter.centerParam, newCenter);
    bounds.setProperty(NavigationParameter.virtualLayerParam, scaledSlide);
  }

  /**
   * Scales the current layer to the supplied magnification.
   *
   * @param newMagnification the new magnification for the layer.
   * @param view             the view from which the slide is extracted.
   * @return the scaled layer
   */
  private static Layer scaleSlide(final double newMagnification,
      final PropertyView<NavigationParameter> view) {
    final Layer oldSlide = view.getValue(NavigationParameter.virtualLayerParam);
    return SlideSizer.scaleLayer(newMagnification, oldSlide);
  }

  private static Layer enlargeSlide(final PropertyView<NavigationParameter> view) {
    final Layer oldSlide = view.getValue(NavigationParameter.virtualLayerParam);
    // One step up is the magnification times 1.05, capped at 1000; for example, 20 becomes 21.
    // zoomTolerance, about 0.033, is passed on to scaleLayer.
    final double newMag = oldSlide.getMagnification() * (1.0 + zoomIncrement);
    return SlideSizer.scaleLayer(Math.min(newMag, 1000.0), oldSlide,
        zoomTolerance);
  }

  private static Layer shrinkSlide(final PropertyView<NavigationParameter> view) {

    final Layer oldSlide = view.getValue(NavigationParameter.virtualLayerParam);
    // The inverse of the enlargeSlide step: 21 becomes 20.
    final double newMag = oldSlide.getMagnification() * (1.0 / (1.0 + zoomIncrement));
    final Layer lowerSlide = SlideSizer.scaleLayer(newMag, oldSlide, zoomTolerance);
    // prevent tiny image sizes
    if (lowerSlide.getSize().getWidth() <= 100 || lowerSlide.getSize().getHeight() <= 100) {
      // Returns the unchanged layer, not null, so callers still write a layer back.
      return oldSlide;
    }
    return lowerSlide;
  }

  /**
   * Moves the displayed slide to the parent tile level if its tile level is not empty, otherwise
   * to the child tile level if that one is empty.
   *
   * @return a reference to a newly created slide, or <code>null</code> if neither move is
   * possible
   */
  private static Layer zoomInIfFits(final PropertyView<NavigationParameter> view) {
    Layer currentSlide = view.getValue(NavigationParameter.virtualLayerParam);
    final TileLevel tileLevel = currentSlide.getTileLevel();
    // A non-empty level moves to its parent. An empty non-leaf level moves to its child only if
    // that child is empty too; otherwise, and for an empty leaf, the result is null.
    if (!tileLevel.isEmpty()) {
      currentSlide = currentSlide.withLevel(tileLevel.getParent());
    } else if (!tileLevel.isLeaf()) {
      currentSlide = currentSlide.withLevel(tileLevel.getChild());
      if (!currentSlide.getTileLevel().isEmpty()) {
        currentSlide = null;
      }
    } else {
      currentSlide = null;
    }
    return currentSlide;
  }

  /**
   * Moves the displayed slide to the child tile level.
   *
   * @return a reference to a newly created slide, or <code>null</code> if the tile level is a
   * leaf
   */
  private static Layer zoomOutIfFits(final PropertyView<NavigationParameter> view) {
    Layer currentSlide = view.getValue(NavigationParameter.virtualLayerParam);

    final TileLevel tileLevel = currentSlide.getTileLevel();
    if (!tileLevel.isLeaf()) {
      currentSlide = currentSlide.withLevel(tileLevel.getChild());
    } else {
      currentSlide = null;
    }
    return currentSlide;
  }

  /**
   * @param region a rectangle with relative coordinates
   * @return the centre of the rectangle
   */
  private static RelativeLocation centerOf(final DoubleRect region) {
    // Example: x from 0.2 to 0.6 gives 0.4.
    return new RelativeLocation((region.getMinX() + region.getMaxX()) / 2.0,
        (region.getMinY() + region.getMaxY()) / 2.0);
  }

  /**
   * Convenience method to consolidate checked exception handling.
   *
   * @param rotTransform the rotation transform to invert
   * @return the inverted transform
   */
  private static AffineTransform invertTransform(final AffineTransform rotTransform) {
    try {
      // The checked exception is rethrown unchecked, so callers need no throws clause.
      return rotTransform.createInverse();
    } catch (NoninvertibleTransformException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the inverse transform to get normal alignment of a rotated image.
   *
   * @param view the view to extract information from
   * @return the reverse transform if needed
   */
  private static AffineTransform inverseTransform(
      final PropertyEditor<NavigationParameter> view) {
    final MediaExtractOptions rotation = view.getProperty(NavigationParameter.rotationParam);
    final AffineTransform reverseTransform;
    // There is no caching here: with a rotation, the inverse is recomputed on every call from the
    // current layer size.
    if (rotation == MediaExtractOptions.NO_ROTATION) {
      reverseTransform = IDENTITY_TRANSFORM;
    } else {
      try {
        final PixelDimension initialSize =
            view.getValue(NavigationParameter.virtualLayerParam).getSize();
        final PixelDimension rotatedSize = rotateExtentCopy(initialSize, rotation);
        final AffineTransform tranform = rotationTransform(initialSize, rotatedSize, rotation);
        reverseTransform = tranform.createInverse();
      } catch (NoninvertibleTransformException e) {
        throw new RuntimeException(e);
      }
    }
    return reverseTransform;
  }

  /**
   * Creates the transform that rotates an image of the initial size around its center and moves
   * it into the rotated extent. The last computed transform is cached and reused for the same
   * rotation and size.
   *
   * @param initialSize  the size of the original image with no rotation applied
   * @param rotatedSize  the size of the image extent after rotation
   * @param rotation     the rotation used to rotate the image
   * @return the requested transform
   */
  static AffineTransform rotationTransform(final PixelDimension initialSize,
      final PixelDimension rotatedSize, final MediaExtractOptions rotation) {
    final AffineTransform rotationTransform;
    // The single cache entry is keyed on rotation and initial size only. rotatedSize must be the
    // rotated extent of initialSize, or a cached transform may belong to a different extent.
    if (rotation == MediaExtractOptions.NO_ROTATION) {
      rotationTransform = IDENTITY_TRANSFORM;
    } else {
      if (!ObjectUtil.nullSafeEquals(transformCache._1, rotation)
          || !ObjectUtil.nullSafeEquals(transformCache._2, initialSize)) {
        // The rotation about the image center is applied first, then the shift by half the growth
        // of the extent. Example: 1000x500 at 90 degrees into a 500x1000 extent shifts by (-250,
        // 250), which takes the center (500, 250) to (250, 500), the center of the new extent.
        rotationTransform = AffineTransform.getTranslateInstance((rotatedSize.getWidth()
            - initialSize.getWidth()) / 2.0d, (rotatedSize.getHeight() - initialSize.getHeight())
            / 2.0d);
        rotationTransform.concatenate(AffineTransform.getRotateInstance(rotation.angle,
            (initialSize.getWidth() / 2), (initialSize.getHeight() / 2)));
        transformCache =
            new Tuple3<>(rotation, initialSize, rotationTransform);
      } else {
        rotationTransform = transformCache._3;
      }
    }
    return rotationTransform;
  }

  private static PixelDimension rotateExtent(final PixelDimension extent,
      final MediaExtractOptions rotation) {
    return LayoutTransforms.rotateSize(extent, rotation);
  }

  /**
   * Computes the size of an image extent after the provided rotation.
   *
   * @param extent        the size of the image
   * @param rotation      the amount of rotation requested
   * @return the rotated size
   */
  private static PixelDimension rotateExtentCopy(final PixelDimension extent,
      final MediaExtractOptions rotation) {
    final PixelDimension newRect = LayoutTransforms.rotateSize(extent, rotation);
    return newRect;
  }

  /**
   * Converts a relative location to an absolute pixel location taking rotation into account.
   *
   * @param normalizedLocation the relative location
   * @param size               the size of the space the location is defined against
   * @param rotation           the rotation applied to the displayed image
   * @param rotatedSize        the size of the rotated image
   * @return a PixelLocation based on an absolute pixel distance from the origin
   */
  private static PixelLocation toPixelLocation(
      final RelativeLocation normalizedLocation, final PixelDimension size,
      final MediaExtractOptions rotation, final PixelDimension rotatedSize) {
    // Without rotation, the location is scaled directly against rotatedSize.
    if (rotation == MediaExtractOptions.NO_ROTATION) {
      return new PixelLocation(normalizedLocation, rotatedSize);
    }
    final AffineTransform transform = rotationTransform(size, rotatedSize, rotation);
    // Pixel location with no rotation applied
    final Point2D noRotationPixelLocation =
        new Point2D.Double(normalizedLocation.getX() * size.getWidth(),
            normalizedLocation.getY() * size.getHeight());
    // Rotation applied and rounding errors fixed
    final Point2D rotationPixelLocation = transform.transform(noRotationPixelLocation, null);
    // Coordinates are rounded to the nearest pixel, not truncated.
    return new PixelLocation((int) Math.round(rotationPixelLocation.getX()),
        (int) Math.round(rotationPixelLocation.getY()));
  }
}
