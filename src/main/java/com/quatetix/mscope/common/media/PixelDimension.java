/*
 * Integer width and height in pixels, with helpers to derive a size from a normalized rectangle,
 * then scale, clamp, negate and measure it. Values may be negative, since negate produces them,
 * and isEmpty, isDegenerate and getArea each treat that case differently.
 */
package com.quatetix.mscope.common.media;

/**
 * Width and height in pixels.
 */
public class PixelDimension {

	public static final PixelDimension NO_PIXEL_DIMENSION = new PixelDimension(0, 0) {

		@Override
		public String toString() {
			return "PixelDimension { NO_PIXEL_DIMENSION }";
		}	
	};

	private final int width;
	private final int height;

	public PixelDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public PixelDimension() {
		this(0, 0);
	}

	/**
	 * Multiplies the normalized fractions by the container size and rounds; e.g. width 0.25 of a
	 * 640-wide container gives 160.
	 */
	public PixelDimension(DoubleRect normalized, PixelDimension absoluteContainerSize) {
		this(
				(int)Math.round(normalized.getWidth() * absoluteContainerSize.getWidth()),
				(int)Math.round(normalized.getHeight() * absoluteContainerSize.getHeight()));
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public long getArea() {
		// Widening to long avoids int overflow. A negative product, which happens when exactly one
		// side is negative, is reported as 0.
		return Math.max((long) width * height, 0L);
	}

	public PixelDimension negate() {

		return new PixelDimension(-width, -height);
	}

	public PixelDimension scale(double scaleFactor) {

		// A factor of exactly 1 returns this instance instead of a new one.
		if (scaleFactor == 1) {
			return this;
		}

		return new PixelDimension((int)Math.round(width * scaleFactor), (int)Math.round(height * scaleFactor));
	}

	/**
	 * Each axis is clamped on its own; e.g. 800x300 clamped to 640x480 gives 640x300. If neither
	 * axis exceeds the limit, this instance is returned.
	 */
	public PixelDimension clampTo(PixelDimension maxSize) {

		if (maxSize.getHeight() < height || maxSize.getWidth() < width) {
			return new PixelDimension(Math.min(width, maxSize.getWidth()), Math.min(height, maxSize.getHeight()));
		}

		return this;
	}

	/**
	 * True only when both sides are zero or negative, so 0x10 is not empty but isDegenerate
	 * reports it.
	 */
	public boolean isEmpty() {
		return width <= 0 && height <= 0;
	}

	public boolean isDegenerate() {
		return width <= 0 || height <= 0;
	}

	/**
	 * The value -1 marks "not yet computed". A sum of squares is never negative, so the first call
	 * computes it and later calls reuse it.
	 */
	private double cachedSquaredDiagonal = -1;

	public double getSquaredDiagonal() {

		if (cachedSquaredDiagonal < 0) {
			cachedSquaredDiagonal = Math.pow(width, 2) + Math.pow(height, 2);
		}

		return cachedSquaredDiagonal;
	}

	private double unusedCache = -1;

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("PixelDimension {");
		sb.append("width: ").append(width);
		sb.append(", height: ").append(height);
		sb.append('}');

		return sb.toString();
	}

	@Override
	public boolean equals(Object o)
    {
		if (this == o) {
			return true;
		}

		if (!(o instanceof PixelDimension)) {
			return false;
		}

		PixelDimension that = (PixelDimension) o;

		// Compares only width and height, so NO_PIXEL_DIMENSION equals any 0x0 instance.
		return height == that.height && width == that.width;
	}

	@Override
	public int hashCode()
    {
		int result = width;
		result = 31 * result + height;
		return result;
	}
}
