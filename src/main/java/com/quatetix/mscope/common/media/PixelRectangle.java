package com.quatetix.mscope.common.media;

/**
 * Immutable axis-aligned rectangle in pixel coordinates.
 */
public class PixelRectangle {

	/**
	 * Zero-size rectangle at the origin, returned by intersection for rectangles that do not
	 * touch.
	 */
	public static final PixelRectangle EMPTY = new PixelRectangle();


	private final int minX;
	private final int minY;
	private final int maxX;
	private final int maxY;

	private final transient int width;
	private final transient int height;

	/**
	 * Created on first use and then reused, so repeated calls return the same instance.
	 */
	private PixelLocation cachedMinLocation;
	private PixelLocation cachedMaxLocation;
	private PixelDimension cachedDimension;

	/**
	 * Creates an empty bounding rectangle at the point (0,0).
	 */
	public PixelRectangle() {

		this(0, 0, 0, 0);
	}

	public PixelRectangle(PixelDimension dimensions) {

		this(0, 0, dimensions.getWidth(), dimensions.getHeight());
	}

	public PixelRectangle(PixelLocation topLeft, PixelDimension dimensions) {

		this(topLeft.getX(), topLeft.getY(), dimensions.getWidth(), dimensions.getHeight());
	}

	public PixelRectangle(DoubleRect relative, PixelDimension absoluteDimension) {

		this(
				(int)Math.round(absoluteDimension.getWidth() * relative.getX()),
				(int)Math.round(absoluteDimension.getHeight() * relative.getY()),
				(int)Math.round(absoluteDimension.getWidth() * relative.getWidth()),
				(int)Math.round(absoluteDimension.getHeight() * relative.getHeight()));
	}

	public PixelRectangle(RelativeLocation center, PixelDimension rectSize, PixelDimension absoluteContainerSize) {

		// Half the size is rounded up here, unlike ofCenter, which uses integer division. Width 5
		// around x = 10 starts at 7 here and at 8 in ofCenter.
		this(
				(int)Math.round(center.getX() * absoluteContainerSize.getWidth()) - (int)Math.round(rectSize.getWidth() / 2d),
				(int)Math.round(center.getY() * absoluteContainerSize.getHeight()) - (int)Math.round(rectSize.getHeight() / 2d),
				rectSize.getWidth(), rectSize.getHeight());
	}

	/**
	 * Creates a new bounding box.
	 *
	 * @param x the X coordinate of a corner of the box
	 * @param y the Y coordinate of a corner of the box
	 * @param width the width of the rectangle (offset from x)
	 * @param height the height of the rectangle (offset from y)
	 */
	private PixelRectangle(int x, int y, int width, int height) {
		// A negative size flips the corner. For example, x = 10 with width = -4 gives minX 6, maxX
		// 10 and width 4.
		int x2 = x + width;
		int y2 = y + height;

		this.minX = Math.min(x, x2);
		this.minY = Math.min(y, y2);
		this.maxX = Math.max(x, x2);
		this.maxY = Math.max(y, y2);

		this.width = Math.abs(width);
		this.height = Math.abs(height);
	}

	/**
	 * The leftmost X value of the box.
	 *
	 * @return the minimum X value
	 */
	public int getMinX() {
		return minX;
	}

	/**
	 * The minimum Y value of the box.
	 *
	 * @return the minimum Y value
	 */
	public int getMinY() {
		return minY;
	}

	/**
	 * The maximum X value of the box.
	 *
	 * @return the maximum X value
	 */
	public int getMaxX() {
		return maxX;
	}

	/**
	 * The maximum Y value of the box.
	 *
	 * @return the maximum Y value
	 */
	public int getMaxY() {
		return maxY;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public long getArea()
	{
		// The sizes are widened to long before multiplying, so large rectangles do not overflow
		// int.
		return (long)width * (long)height;
	}

	public PixelLocation getCenter() {
		// Integer division rounds down, so a width of 5 starting at 0 has its center at x = 2.
		return new PixelLocation(getMinX() + width / 2, getMinY() + height / 2);
	}

	public PixelLocation getMinLocation() {

		if (cachedMinLocation == null) {
			cachedMinLocation = new PixelLocation(minX, minY);
		}

		return cachedMinLocation;
	}

	public PixelLocation getMaxLocation() {

		if (cachedMaxLocation == null) {
			cachedMaxLocation = new PixelLocation(maxX, maxY);
		}

		return cachedMaxLocation;
	}

	public PixelDimension getDimension()
	{
		if (cachedDimension == null) {
			cachedDimension = new PixelDimension(width, height);
		}
		return cachedDimension;
	}

	/**
	 * Return whether the rectangle is empty (has no size).
	 *
	 * @return true for empty rectangles
	 */
    public boolean isEmpty() {
        // A zero width or height counts as empty, unlike PixelDimension.isEmpty, which needs both
        // sides to be non-positive.
        return maxX == minX || maxY == minY;
    }

	/**
	 * Return whether the rectangle intersects the given rectangle.
	 *
	 * @param rectangle the rectangle to test intersection with
	 * @return true if the rectangles intersect
	 */
	public boolean intersects(PixelRectangle rectangle)
	{
		// Edges are inclusive, so rectangles that only share a border intersect. Intersection then
		// gives a zero-width rectangle, not EMPTY; for example, (0,0)-(5,5) and (5,0)-(9,5) give
		// (5,0)-(5,5).
		return !(rectangle.maxX < minX || rectangle.minX > maxX
				|| rectangle.maxY < minY || rectangle.minY > maxY);
	}

	/**
	 * Computes the intersection of this rectangle with the given one.
	 *
	 * @param rectangle the rectangle to intersect with
	 * @return the overlapping area, or {@link #EMPTY} if the rectangles
	 *         do not intersect
	 */
	public PixelRectangle intersection(PixelRectangle rectangle) {
		if (intersects(rectangle)) {
			return ofCorners(
					Math.max(minX, rectangle.minX),
					Math.max(minY, rectangle.minY),
					Math.min(maxX, rectangle.maxX),
					Math.min(maxY, rectangle.maxY));
		}
		return EMPTY;
	}

	/**
	 * Determines whether or not the specified point is inside this
	 * rectangle. A point on the boundary is considered to be inside it.
	 *
	 * @param point the location to test for inclusion in this Rectangle
	 * @return <code>true</code> if this rectangle contains the
	 *         specified point, <code>false</code> otherwise.
	 */
	public boolean containsPoint(PixelLocation point)
	{
		return (minX <= point.getX()) && (maxX >= point.getX())
				&& (minY <= point.getY()) && (maxY >= point.getY());
	}

	/**
	 * The tolerance widens each side by that many pixels; a negative tolerance shrinks the
	 * rectangle instead.
	 */
	public boolean containsPoint(PixelLocation point, int tolerance)
	{
		return (minX - tolerance <= point.getX()) && (maxX + tolerance >= point.getX())
				&& (minY - tolerance <= point.getY()) && (maxY + tolerance >= point.getY());
	}

	/**
	 * Determines whether or not the specified rectangle lies completely
	 * inside this rectangle. Boundaries of this rectangle are considered
	 * to be inside it.
	 *
	 * @param rectangle to be checked for containment in this Rectangle
	 * @return <code>true</code> if this rectangle completely contains
	 *         the specified rectangle.
	 */
	public boolean contains(PixelRectangle rectangle)
	{
		return (minX <= rectangle.getMinX()) && (maxX >= rectangle.getMaxX()) && (minY <= rectangle.getMinY()) && (maxY >= rectangle.getMaxY());
	}

	public PixelRectangle clampTo(PixelDimension maxSize) {

		// A rectangle already inside 0..maxSize is returned as this instance.
		if (
				getMinX() >= 0 &&
				getMinY() >= 0 &&
				getMaxX() <= maxSize.getWidth() &&
				getMaxY() <= maxSize.getHeight()) {

			return this;
		}

		int finalMinX = Math.max(getMinX(), 0);
		int finalMinY = Math.max(getMinY(), 0);
		// Example: (-2,3)-(8,6) clamped to 5 x 10 gives minX 0 and width min(8, 5) = 5, so the
		// result is (0,3)-(5,6).
		int finalWidth = Math.min(Math.abs(getMaxX() - finalMinX), maxSize.getWidth() - finalMinX);
		int finalHeight = Math.min(Math.abs(getMaxY() - finalMinY), maxSize.getHeight() - finalMinY);

		return new PixelRectangle(finalMinX, finalMinY, finalWidth, finalHeight);
	}

	public PixelRectangle scale(double scaleFactor) {

		// The origin and the size are rounded separately. With minX 1, width 1 and factor 1.5 this
		// gives minX 2 and maxX 4, not round(2 * 1.5) = 3.
		return ofTopLeftSize(
				(int)Math.round(minX * scaleFactor),
				(int)Math.round(minY * scaleFactor),
				(int)Math.round(width * scaleFactor),
				(int)Math.round(height * scaleFactor));
	}

	public PixelRectangle translate(PixelLocation amountToAdd) {

		return ofTopLeftSize(minX + amountToAdd.getX(), minY + amountToAdd.getY(), width, height);
	}

	public PixelRectangle growProportionally(double factor, PixelDimension maxSize) {

		// The factor is total growth relative to the size, split over both sides. For example,
		// width 100 with factor 0.2 adds 10 on each side before clamping.
		return growClamped((int)Math.round(width * factor / 2d), (int) Math.round(height * factor / 2d), maxSize);
	}

	public PixelRectangle growClamped(int deltaX, int deltaY, PixelDimension maxSize)
	{
		// New corners are clamped to 0 and to maxSize, so growth stops at the container edge.
		int x = Math.max(minX - deltaX, 0);
		int y = Math.max(minY - deltaY, 0);
		int x2 = Math.min(maxX + deltaX, maxSize.getWidth());
		int y2 = Math.min(maxY + deltaY, maxSize.getHeight());

		return ofCorners(x, y, x2, y2);
	}

	@Override
	public String toString()
	{
		return "(" + minX + ", " + minY + ") - (" + maxX + ", " + maxY + ")";
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (!(o instanceof PixelRectangle)) {
			return false;
		}

		PixelRectangle that = (PixelRectangle) o;

		// Width and height follow from the corners, so comparing the corners is enough.
		return minX == that.minX && maxX == that.maxX && minY == that.minY && maxY == that.maxY;
	}

	@Override
	public int hashCode()
	{
		int result = minX;
		result = 31 * result + minY;
		result = 31 * result + maxX;
		result = 31 * result + maxY;
		return result;
	}

	public static PixelRectangle ofCorners(int x1, int y1, int x2, int y2)
	{
		// Corners may come in any order; the constructor sorts them into min and max.
		return new PixelRectangle(x1, y1, x2 - x1, y2 -y1);
	}

	public static PixelRectangle ofSize(int width, int height)
	{
		return new PixelRectangle(0, 0, width, height);
	}

	public static PixelRectangle ofTopLeftSize(int minX, int minY, int width, int height)
	{
		return new PixelRectangle(minX, minY, width, height);
	}

	public static PixelRectangle ofCenter(PixelLocation center, PixelDimension size)
	{
		return ofCenter(center.getX(), center.getY(), size.getWidth(), size.getHeight());
	}

	public static PixelRectangle ofCenter(PixelLocation center, int width, int height)
	{
		return ofCenter(center.getX(), center.getY(), width, height);
	}

	public static PixelRectangle ofCenter(int centerX, int centerY, int width, int height)
	{
		// For odd sizes the extra pixel goes right or down. For example, width 5 around x = 10
		// spans 8 to 13.
		return new PixelRectangle(centerX - (width / 2), centerY - (height / 2), width, height);
	}

}
