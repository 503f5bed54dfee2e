package com.quatetix.mscope.common.media;

/**
 * A displacement in relative coordinates (fractions of the image's width and height).
 */
public class Offset {

	private final double x;
	private final double y;

	public Offset(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * @return the horizontal displacement in pixels of an image of the given size
	 */
	public double getScaledX(PixelDimension size) {
		return x * size.getWidth();
	}

	/**
	 * @return the vertical displacement in pixels of an image of the given size
	 */
	public double getScaledY(PixelDimension size) {
		return y * size.getHeight();
	}

	/**
	 * @return the length in pixels of the displacement on an image of the given size
	 */
	public double getPixelLength(PixelDimension size) {
		return Math.hypot(getScaledX(size), getScaledY(size));
	}

	/**
	 * @return the angle in radians of the displacement on an image of the given size, measured from the
	 *         x axis towards the y axis
	 */
	public double getPixelAngle(PixelDimension size) {
		return Math.atan2(getScaledY(size), getScaledX(size));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Offset)) {
			return false;
		}
		Offset that = (Offset) o;
		return Double.compare(x, that.x) == 0 && Double.compare(y, that.y) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	@Override
	public String toString() {
		return "Offset {x: " + x + ", y: " + y + '}';
	}
}
