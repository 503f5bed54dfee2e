/*
 * Draws an ellipse inside the box between two corner points in relative coordinates. Corner
 * storage and rotation come from the parent class. The hit test maps the corners and the click
 * through the first transform and accepts clicks on a band around the outline, not inside it.
 */
package com.quatetix.mscope.common.media.annotation;

import actiontrigger.AffineMatrix;
import actiontrigger.MutablePoint;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Map;

public class Oval extends AbstractSurfaceDualPointShape {
    @Override
    public int getShapeType() {
        return 3;
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        return getHandlePoints(referenceSize, false, true);
    }

    @Override
    protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
        // Text is placed against the pixel box spanned by the two stored corners.
        return getBoxTextAnchor(position, this,
                getX1() * referenceSize.getWidth(),
                getY1() * referenceSize.getHeight(),
                getX2() * referenceSize.getWidth(),
                getY2() * referenceSize.getHeight(),
                referenceSize
        );
    }

    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        // Center of the box in pixels, taken from the corners before any transform.
        final double cx = referenceSize.getWidth() * (getX1() + getX2()) / 2,
                cy = referenceSize.getHeight() * (getY1() + getY2()) / 2;

        final Pair t = getTransforms(referenceSize);

        final MutablePoint start = ((AffineMatrix) t.first).transform(
                new MutablePoint(getX1() * referenceSize.getWidth(), getY1() * referenceSize.getHeight()));
        final MutablePoint end = ((AffineMatrix) t.first).transform(
                new MutablePoint(getX2() * referenceSize.getWidth(), getY2() * referenceSize.getHeight()));

        // The half-axes are measured between the transformed corners.
        final double rx = Math.abs(start.getX() - end.getX()) / 2,
                ry = Math.abs(start.getY() - end.getY()) / 2;

        final double px = clickedPoint.getX() * referenceSize.getWidth(),
                py = clickedPoint.getY() * referenceSize.getHeight();

        // Example: half-axes of 20 and 10. A click 22 pixels right of center scores (22/16)^2 ≈
        // 1.9 on the shrunk ellipse and (22/24)^2 ≈ 0.84 on the grown one, so it hits; a click at
        // the center scores 0 on the shrunk test and misses.
        final MutablePoint click = ((AffineMatrix) t.first).transform(new MutablePoint(px, py));

        // hit when the click lies outside the shrunk ellipse and inside the grown one
        return Math.pow((click.getX() - cx) / (rx - 4.0), 2) + Math.pow((click.getY() - cy) / (ry - 4.0), 2) >= 1
                && Math.pow((click.getX() - cx) / (rx + 4.0), 2) + Math.pow((click.getY() - cy) / (ry + 4.0), 2) <= 1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies the corners and rotation into a fresh Oval.
        final Oval clonedObj = new Oval();

        clonedObj.setX1(getX1());
        clonedObj.setX2(getX2());
        clonedObj.setY1(getY1());
        clonedObj.setY2(getY2());
        clonedObj.setRotation(getRotation());

        return clonedObj;
    }
}
