package com.quatetix.mscope.common.media;

/**
 * Immutable axis-aligned rectangle in relative coordinates: 0 to 1 spans the width and the height of
 * the image.
 */
public class DoubleRect {

	/**
	 * The empty rectangle at the origin.
	 */
	public static final DoubleRect EMPTY = new DoubleRect(0, 0, 0, 0);

	/**
	 * The whole image.
	 */
	public static final DoubleRect UNIT_SIZE = new DoubleRect(0, 0, 1, 1);

	/**
	 * Stands for a rectangle that is not known yet; compared by identity.
	 */
	public static final DoubleRect UNDEFINED = new DoubleRect(0, 0, 0, 0) {
		@Override
		public String toString() {
			return "DoubleRect { UNDEFINED }";
		}
	};

	private final double minX;
	private final double minY;
	private final double maxX;
	private final double maxY;

	/**
	 * @param x the X coordinate of a corner
	 * @param y the Y coordinate of a corner
	 * @param width the width (offset from x; may be negative)
	 * @param height the height (offset from y; may be negative)
	 */
	public DoubleRect(double x, double y, double width, double height) {
		// Negative sizes are folded in, so min is never above max: x 0.5 with width -0.2 gives
		// minX 0.3, maxX 0.5 and getWidth 0.2.
		this.minX = Math.min(x, x + width);
		this.minY = Math.min(y, y + height);
		this.maxX = Math.max(x, x + width);
		this.maxY = Math.max(y, y + height);
	}

	/**
	 * The rectangle spanned by two corners.
	 */
	public DoubleRect(RelativeLocation corner, RelativeLocation oppositeCorner) {
		// The corners may be given in any order, since the main constructor sorts them.
		this(corner.getX(), corner.getY(), oppositeCorner.getX() - corner.getX(), oppositeCorner.getY() - corner.getY());
	}

	/**
	 * The relative rectangle of a pixel rectangle of an image of the given size.
	 */
	public DoubleRect(PixelRectangle pixels, PixelDimension absoluteContainerSize) {
		// Pixels are divided by the container size. For example, minX 256 in a width of 1024 gives
		// 0.25. A container side of 0 gives infinite or NaN coordinates.
		this((double) pixels.getMinX() / absoluteContainerSize.getWidth(),
		     (double) pixels.getMinY() / absoluteContainerSize.getHeight(),
		     (double) pixels.getWidth() / absoluteContainerSize.getWidth(),
		     (double) pixels.getHeight() / absoluteContainerSize.getHeight());
	}

	public double getX() {
		return minX;
	}

	public double getY() {
		return minY;
	}

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}

	public double getWidth() {
		return maxX - minX;
	}

	public double getHeight() {
		return maxY - minY;
	}

	/**
	 * @return the upper left corner
	 */
	public RelativeLocation getLocation() {
		return new RelativeLocation(minX, minY);
	}

	/**
	 * @return the lower right corner
	 */
	public RelativeLocation getEnd() {
		return new RelativeLocation(maxX, maxY);
	}

	public boolean contains(RelativeLocation location) {
		// Bounds are inclusive, so a location on an edge counts as inside and EMPTY contains the
		// origin.
		return location.getX() >= minX && location.getX() <= maxX && location.getY() >= minY && location.getY() <= maxY;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// UNDEFINED has the same coordinates as EMPTY, so it is ruled out here. It equals only
		// itself, through the identity check above.
		if (!(o instanceof DoubleRect) || o == UNDEFINED || this == UNDEFINED) {
			return false;
		}
		DoubleRect that = (DoubleRect) o;
		// Double.compare makes NaN equal NaN and tells 0.0 from -0.0, which keeps equals
		// consistent with hashCode.
		return Double.compare(minX, that.minX) == 0 && Double.compare(minY, that.minY) == 0
		       && Double.compare(maxX, that.maxX) == 0 && Double.compare(maxY, that.maxY) == 0;
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals; equal rectangles therefore hash alike.
		return Double.hashCode(minX) * 31 * 31 * 31 + Double.hashCode(minY) * 31 * 31 + Double.hashCode(maxX) * 31 + Double.hashCode(maxY);
	}

	@Override
	public String toString() {
		return "DoubleRect {x: " + minX + ", y: " + minY + ", width: " + getWidth() + ", height: " + getHeight() + '}';
	}
}
