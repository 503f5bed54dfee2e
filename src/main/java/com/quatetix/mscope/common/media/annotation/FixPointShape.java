/*
 * Models a point marker centered on a relative (0..1) location. A pixel length and an angle
 * describe the offset from the center to its single corner handle. The half-diagonal derived from
 * them drives the handle position, the text box and the hit ellipse, while the bounds use a square
 * of twice the length. Handle dragging and hit testing move points into another frame with the
 * first transform from getTransforms, and dragging maps the result back with the second.
 */
package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.Offset;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.HashMap;
import java.util.Map;

public class FixPointShape extends AbstractFixedLineShape {
    private RelativeLocation center = RelativeLocation.NONE;

    private int length = 5;
    private double direction = 0;

    private boolean drawn = false;

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public double getDirection() {
        return direction;
    }

    @Override
    public void setLength(int newLength) {
        drawn = newLength > 0;

        // Lengths below 5 pixels are raised to 5, but a length of 0 still leaves the marker
        // undrawn.
        length = Math.max(newLength, 5);
    }

    @Override
    public void setDirection(double newDirection) {
        direction = newDirection;
    }

    @Override
    public int getShapeType() {
        return 12;
    }

    public RelativeLocation getCenter() {
        return center;
    }

    @Override
    public RelativeLocation getTargetLocation() {
        return center;
    }

    @Override
    public void setTargetLocation(RelativeLocation targetLocation) {
        center = targetLocation;
    }

    /**
     * Position of the only resize handle: the center pixel shifted by the half-diagonal.
     */
    public PixelLocation getCenterPixel(PixelDimension referenceSize) {
        return new PixelLocation(getCenter(), referenceSize).translate(getHalfDiagonal());
    }

    /**
     * Offset from the center to the handle corner, rounded per axis. Example: length 10 at
     * direction pi/4 gives (7, 7).
     */
    public PixelDimension getHalfDiagonal() {
        return new PixelDimension((int) Math.round(Math.cos(direction) * length),
                (int) Math.round(Math.sin(direction) * length));
    }

    @Override
    public DoubleRect getBoundingArea(PixelDimension referenceSize) {
        return new DoubleRect(getIntBounds(referenceSize), referenceSize);
    }

    @Override
    public DoubleRect getRectangle(PixelDimension referenceSize) {
        return new DoubleRect(getIntBounds(referenceSize), referenceSize);
    }

    /**
     * A square of side twice the length centered on the center pixel, whatever the direction; with
     * length 5 it is 10x10 pixels.
     */
    @Override
    public PixelRectangle getIntBounds(PixelDimension referenceSize) {
        final int n = length * 2;
        return PixelRectangle.ofCenter(new PixelLocation(center, referenceSize), n, n);
    }

    @Override
    public PixelLocation getAnchor(PixelDimension referenceSize) {
        return new PixelLocation(center, referenceSize);
    }

    /**
     * Builds the copy through the setters, which rebuilds the drawn flag from the stored length.
     */
    public FixPointShape copy() throws CloneNotSupportedException {
        final FixPointShape c = new FixPointShape();
        c.setTargetLocation(center);
        c.setLength(length);
        c.setDirection(direction);
        c.setRotation(getRotation());
        return c;
    }

    @Override
    public void move(double dx, double dy) {
        // Each coordinate goes through clamp with bounds 0 and 1 before the new center is built.
        final double g = clamp(center.getX() + dx, 0, 1);
        final double h = clamp(center.getY() + dy, 0, 1);
        center = new RelativeLocation(g, h);
    }

    public void setRadiusHandleLocation(RelativeLocation location, PixelDimension referenceSize) {
        final double x0 = center.getX() * referenceSize.getWidth(),
                y0 = center.getY() * referenceSize.getHeight();

        final Pair t = getTransforms(referenceSize);

        // The dragged location is converted to pixels and mapped by the first transform before the
        // minimum-offset check.
        final MutablePoint res = ((AffineMatrix) t.first).transform(
                new MutablePoint(location.getX() * referenceSize.getWidth(), location.getY() * referenceSize.getHeight()));

        // keep the handle at least 5 pixels right of and below the center in the unrotated frame
        res.setCoordinates(Math.max(x0 + 5, res.getX()), Math.max(y0 + 5, res.getY()));

        ((AffineMatrix) t.second).transform(res);

        // The clamped point is converted back to relative units, and its offset from the center
        // gives the new length and angle. Example with transforms that leave points unchanged:
        // center pixel (100, 100) and a drag to (98, 110) become (105, 110), giving length
        // round(sqrt(25 + 100)) = 11.
        final Offset offset = center.offsetTo(new RelativeLocation(res.getX() / referenceSize.getWidth(),
                res.getY() / referenceSize.getHeight()));
        setLength((int) Math.round(offset.getPixelLength(referenceSize)));
        setDirection(offset.getPixelAngle(referenceSize));
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        final Map<AnnotationShape.Direction, PixelLocation> m = new HashMap<AnnotationShape.Direction, PixelLocation>();
        m.put(AnnotationShape.Direction.X2Y2, getCenterPixel(referenceSize));
        return m;
    }

    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        // Center in pixels; the mapped handle and the mapped click are both measured against it.
        final double x0 = center.getX() * referenceSize.getWidth(),
                y0 = center.getY() * referenceSize.getHeight();

        final Pair t = getTransforms(referenceSize);

        final PixelLocation centerPixel = getCenterPixel(referenceSize);
        final MutablePoint res = ((AffineMatrix) t.first).transform(
                new MutablePoint(centerPixel.getX(), centerPixel.getY()));

        // The ellipse half-axes are the handle's per-axis distance from the center after the first
        // transform.
        final double rx = Math.abs(res.getX() - x0), ry = Math.abs(res.getY() - y0);

        res.setCoordinates(clickedPoint.getX() * referenceSize.getWidth(), clickedPoint.getY() * referenceSize.getHeight());
        ((AffineMatrix) t.first).transform(res);

        // The ellipse test widens each half-axis by 4 pixels. Example: half-axes of 7 give radii
        // of 11, so a click 10 pixels right of center scores (10/11)^2 ≈ 0.83 and hits.
        return Math.pow((res.getX() - x0) / (rx + 4), 2) +
                Math.pow((res.getY() - y0) / (ry + 4), 2) <= 1;
    }

    @Override
    protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
        final PixelLocation anchor = getAnchor(referenceSize);
        final PixelDimension halfDiagonal = getHalfDiagonal();

        // Text is placed against a box running from the anchor minus the half-diagonal to the
        // anchor plus it.
        return getBoxTextAnchor(position, this, anchor.getX() - halfDiagonal.getWidth(),
                anchor.getY() - halfDiagonal.getHeight(),
                anchor.getX() + halfDiagonal.getWidth(),
                anchor.getY() + halfDiagonal.getHeight(),
                referenceSize);
    }

    @Override
    public boolean isDrawn() {
        return drawn;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
