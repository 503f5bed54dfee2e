/*
 * Models an arrow annotation whose tip sits at a target location in relative (0..1) coordinates.
 * The other end is set by a pixel length and an angle in radians. The far end, midpoint anchor,
 * handles, bounds and hit test are all derived on demand from those three values, so every
 * geometric query needs the reference image size. Dragging a handle rewrites the length and
 * direction from the pixel offset between the two ends.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.Offset;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FixArrowShape extends AbstractFixedLineShape {
    enum LeftOrRight {
        LEFT, RIGHT, VERTICAL
    }

    enum UpOrDown {
        UP, DOWN, HORIZONTAL
    }

    /**
     * Tip of the arrow; it is RelativeLocation.NONE until placed, and every end, handle and bound
     * is computed from it.
     */
    private RelativeLocation targetLocation = RelativeLocation.NONE;

    protected int length = 10;
    protected double direction = 0;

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
        // The shape counts as drawn only after a positive length is set; a length of 0, as when
        // both handles land on the same pixel, leaves it undrawn.
        drawn = newLength > 0;

        // Lengths below 10 pixels are raised to 10. For example, setLength(3) marks the arrow
        // drawn but stores 10.
        length = Math.max(newLength, 10);
    }

    @Override
    public void setDirection(double newDirection) {
        direction = newDirection;
    }

    @Override
    public RelativeLocation getTargetLocation() {
        return targetLocation;
    }

    @Override
    public void setTargetLocation(RelativeLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    /**
     * Converts the pixel length into relative units per axis. Example: target (0.5, 0.5),
     * direction 0, length 10 and a 200x100 image give (0.5 + 10/200, 0.5) = (0.55, 0.5).
     */
    public RelativeLocation getEndLocation(PixelDimension referenceSize) {
        return new RelativeLocation(
                targetLocation.getX() + Math.cos(direction) * length / referenceSize.getWidth(),
                targetLocation.getY() + Math.sin(direction) * length / referenceSize.getHeight()
        );
    }

    public PixelLocation getEndPixel(PixelDimension referenceSize) {
        return new PixelLocation(
                (int) Math.round(getX() * referenceSize.getWidth() + Math.cos(direction) * length),
                (int) Math.round(getY() * referenceSize.getHeight() + Math.sin(direction) * length)
        );
    }

    @Override
    public int getShapeType() {
        return 10;
    }

    @Override
    public DoubleRect getBoundingArea(PixelDimension referenceSize) {
        return new DoubleRect(getTargetLocation(), getEndLocation(referenceSize));
    }

    /**
     * A box reaching 50 pixels each way around the target, converted per axis; on a 500x250 image
     * the padding is 0.1 by 0.2.
     */
    @Override
    public DoubleRect getRectangle(PixelDimension referenceSize) {
        final int r = 50;
        final Offset padding = new Offset((double) r / referenceSize.getWidth(),
                (double) r / referenceSize.getHeight());
        final RelativeLocation ref = getTargetLocation();
        return new DoubleRect(ref.translateBack(padding), ref.translate(padding));
    }

    @Override
    public Map<AnnotationShape.Direction, PixelLocation> getHandles(PixelDimension referenceSize) {
        final Map<AnnotationShape.Direction, PixelLocation> m = new HashMap<AnnotationShape.Direction, PixelLocation>();
        m.put(AnnotationShape.Direction.X1Y1, new PixelLocation(targetLocation, referenceSize));
        m.put(AnnotationShape.Direction.X2Y2, new PixelLocation(getEndLocation(referenceSize), referenceSize));
        return m;
    }

    @Override
    public void move(double dx, double dy) {
        final RelativeLocation p = targetLocation;
        targetLocation = new RelativeLocation(p.getX() + dx, clampToUnit(p.getY() + dy)).clamped();
    }

    /**
     * The X1Y1 handle moves the tip while the far end, computed before the change, stays put; any
     * other handle moves only the far end.
     */
    public void setHandleLocation(RelativeLocation location, AnnotationShape.Direction direction, PixelDimension referenceSize) {
        RelativeLocation end = getEndLocation(referenceSize);

        if (direction == AnnotationShape.Direction.X1Y1) {
            targetLocation = location;
        } else {
            end = location;
        }

        // Length and direction are recomputed in pixel space, so a short drag is still subject to
        // the 10-pixel floor in setLength.
        final Offset offset = targetLocation.offsetTo(end);
        setLength((int) Math.round(offset.getPixelLength(referenceSize)));
        setDirection(offset.getPixelAngle(referenceSize));
    }

    @Override
    public PixelLocation getAnchor(PixelDimension referenceSize) {
        return new PixelLocation(
                (int) Math.round(getX() * referenceSize.getWidth() + Math.cos(direction) * length / 2),
                (int) Math.round(getY() * referenceSize.getHeight() + Math.sin(direction) * length / 2)
        );
    }

    @Override
    public Iterable<TextPosition> getTextPositions() {
        return Arrays.asList(TextPosition.BOTTOM, TextPosition.TOP, TextPosition.CENTER, TextPosition.LEFT, TextPosition.RIGHT);
    }

    @Override
    public TextPosition getDefaultTextPosition() {
        return TextPosition.BOTTOM;
    }

    /**
     * CENTER text sits on the arrow's midpoint; other positions follow the line from the target
     * along the current direction and length.
     */
    @Override
    protected PixelLocation getTextAnchor(TextPosition position, PixelDimension referenceSize) {
        if (position == TextPosition.CENTER) {
            return getAnchor(referenceSize);
        } else {
            return getLineTextAnchor(position, targetLocation, direction, length, referenceSize);
        }
    }

    /**
     * The tolerance is passed squared: a click radius of 2 accepts points within 6 pixels of the
     * segment.
     */
    @Override
    public boolean hitTest(RelativeLocation clickedPoint, PixelDimension referenceSize, double clickRadius) {
        return isNearPixelSegment(new PixelLocation(clickedPoint, referenceSize),
                new PixelLocation(getTargetLocation(), referenceSize), getEndPixel(referenceSize),
                Math.pow(clickRadius + 4.0, 2));
    }

    @Override
    public boolean isDrawn() {
        return drawn;
    }

    /**
     * The copy is built through the setters, so its drawn flag is recomputed from the stored
     * length, which is at least 10, and comes out true.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        final FixArrowShape c = new FixArrowShape();
        c.setTargetLocation(getTargetLocation());
        c.setLength(getLength());
        c.setDirection(getDirection());
        c.setRotation(getRotation());
        return c;
    }
}
