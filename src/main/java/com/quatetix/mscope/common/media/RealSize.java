/*
 * Holds an immutable physical width and height that compare by exact value, so sizes can serve as
 * map keys.
 */
package com.quatetix.mscope.common.media;

/**
 * A width and height in real (physical) units, e.g. micrometres.
 */
public class RealSize {

	private final double width;
	private final double height;

	public RealSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RealSize)) {
			return false;
		}
		RealSize that = (RealSize) o;
		// Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching the bit
		// patterns hashed below.
		return Double.compare(width, that.width) == 0 && Double.compare(height, that.height) == 0;
	}

	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(width) * 31 + Double.doubleToLongBits(height);
		// Folds the high 32 bits onto the low ones.
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public String toString() {
		return "RealSize {width: " + width + ", height: " + height + '}';
	}
}
