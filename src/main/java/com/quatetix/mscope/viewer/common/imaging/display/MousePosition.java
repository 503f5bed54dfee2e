/*
 * Holds a mouse point in content-view pixels together with the frame describing where the image
 * sits, and derives several location views from them on demand. Each derived location is computed
 * on its first request and cached in a transient field, then returned from that field on later
 * calls. The layer location goes through the frame's point factory, and the bounding-box location
 * adds the frame's offset to the point. Each relative location pairs one of these with the layer
 * size or the frame's bounding size.
 */
package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;

import java.awt.Point;

/**
 * Represents a position of a mouse event on the image.
 */
public class MousePosition implements MouseLocation {
    private final Point mousePoint;
    private final Frame2 imagePosition;

    /**
     * These lazy caches start as null and are each filled once by their getter.
     */
    private transient PixelLocation layerPixelLocation;
    private transient RelativeLocation relativeImageLocation;
    private transient PixelLocation viewportLocation;

    /**
     * Represents a mouse position on an image.
     * @param mousePoint the position of the mouse in pixel coordinates on the ImageDisplayComponent's base layer.
     * @param imagePosition the position and size of the on-screen image in pixels.
     */
    public MousePosition(final Point mousePoint, final Frame2 imagePosition) {
        this.mousePoint = mousePoint;
        this.imagePosition = imagePosition;
    }

    @Override
    public PixelLocation getLocation() {
        if (layerPixelLocation == null) {
            // Converts the raw point into layer pixel coordinates using the frame's own point
            // factory.
            layerPixelLocation = imagePosition.getPointFactory().fromPoint2D(mousePoint);
        }
        return layerPixelLocation;
    }

    @Override
    public RelativeLocation getRelativeLocation() {
        if (relativeImageLocation == null) {
            // Pairs the layer location with the layer size reported by getImageSize, not with the
            // frame size from getSize.
            relativeImageLocation = new RelativeLocation(getLocation(), getImageSize());
        }
        return relativeImageLocation;
    }

    @Override
    public PixelDimension getImageSize() {
        return imagePosition.getLayer().getSize();
    }

    @Override
    public PixelLocation getImageLocation() {
        if (viewportLocation == null) {
            // The viewport location is the raw point, unaffected by the frame.
            viewportLocation = new PixelLocation(mousePoint.x, mousePoint.y);
        }
        return viewportLocation;
    }

    @Override
    public PixelDimension getSize() {
        return imagePosition.getSize();
    }

    private transient RelativeLocation relativeBoundingBoxLocation = null;
    @Override
    public RelativeLocation getRelativeAnchor() {
        if (relativeBoundingBoxLocation == null) {
            // Pairs the offset location from getAbsoluteBoundingBoxLocation with the frame's
            // bounding size.
            relativeBoundingBoxLocation = new RelativeLocation(getAbsoluteBoundingBoxLocation(), imagePosition.getBoundingSize());
        }
        return relativeBoundingBoxLocation;
    }

    private transient PixelLocation absoluteBoundingBoxLocation = null;
    /**
     * Pixel location of the mouse offset by the image position.
     * @return the pixel location
     */
    public PixelLocation getAbsoluteBoundingBoxLocation() {
        if (absoluteBoundingBoxLocation == null) {
            // The frame offset is added to the raw point. For example, offset (10, 20) and mouse
            // (5, 7) give (15, 27).
            absoluteBoundingBoxLocation = new PixelLocation(
                    imagePosition.getOffset().getX() + mousePoint.x,
                    imagePosition.getOffset().getY() + mousePoint.y);
        }
        return absoluteBoundingBoxLocation;
    }

    @Override
    public String toString() {
        // Calls every getter, so printing a position fills all of its caches.
        return "MousePositionImpl {" +
                "mousePosition: (" + mousePoint.x + ", " + mousePoint.y + ")" +
                ", absoluteLayerPixelLocation: " + getLocation() +
                ", absoluteBoundingBoxLocation: " + getAbsoluteBoundingBoxLocation() +
                ", viewportLocation: " + getImageLocation() +
                ", relativeImageLocation: " + getRelativeLocation() +
                ", relativeBoundingBoxLocation: " + getRelativeAnchor() +
                '}';
    }
}
