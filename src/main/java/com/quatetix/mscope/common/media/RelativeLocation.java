/*
 * Position given as fractions of a container's width and height, valid within 0 to 1 inclusive. It
 * offers named corner and center constants and a NONE sentinel. It converts from pixel
 * coordinates, moves by Offset values, clamps into range and checks range.
 */
package com.quatetix.mscope.common.media;

public class RelativeLocation {

	public static final RelativeLocation UPPER_LEFT = new RelativeLocation(0, 0)
	{
		@Override
		public String toString() {
			return "RelativeLocation { UPPER_LEFT }";
		}
	};

	public static final RelativeLocation UPPER_RIGHT = new RelativeLocation(1, 0)
	{
		@Override
		public String toString() {
			return "RelativeLocation { UPPER_RIGHT }";
		}
	};

	public static final RelativeLocation LOWER_LEFT = new RelativeLocation(0, 1)
	{
		@Override
		public String toString() {
			return "RelativeLocation { LOWER_LEFT }";
		}
	};

	public static final RelativeLocation LOWER_RIGHT = new RelativeLocation(1, 1)
	{
		@Override
		public String toString() {
			return "RelativeLocation { LOWER_RIGHT }";
		}
	};

	public static final RelativeLocation CENTER = new RelativeLocation(0.5, 0.5)
	{
		@Override
		public String toString() {
			return "RelativeLocation { CENTER }";
		}
	};

	/**
	 * NONE sits at 0,0 like UPPER_LEFT but equals only itself. The base equals rejects it too,
	 * which keeps the two apart.
	 */
	public static final RelativeLocation NONE = new RelativeLocation(0, 0)
	{
		@Override
		public boolean equals(Object other) {
			return this == other;
		}

		@Override
		public String toString() {
			return "RelativeLocation { NONE }";
		}
	};

	private final double x;
	private final double y;

	/**
	 * A value of 0 means "not yet computed"; a genuine hash of 0 is simply recomputed on each
	 * call.
	 */
	private transient int cachedHashCode;

	public RelativeLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public RelativeLocation(PixelLocation pointInPixels, PixelDimension containerDimension) {
		this(pointInPixels.getX(), pointInPixels.getY(), containerDimension);
	}

	public RelativeLocation(int x, int y, PixelDimension containerDimension) {
		// Divides by the container size; e.g. pixel (320, 120) in 640x480 gives (0.5, 0.25). A
		// zero-sized container yields infinite or NaN fractions, which isValid reports as invalid.
		this((double)x / (double)containerDimension.getWidth(), (double)y / (double)containerDimension.getHeight());
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}


	public RelativeLocation translate(Offset offset) {

		return new RelativeLocation(x + offset.getX(), y + offset.getY());
	}

	public RelativeLocation translateBack(Offset offset) {

		return new RelativeLocation(x - offset.getX(), y - offset.getY());
	}

	/**
	 * Returns destination minus this, so translating this location by the result reaches the
	 * destination.
	 */
	public Offset offsetTo(RelativeLocation destinationOffset){
		return new Offset(destinationOffset.getX() - x, destinationOffset.getY() - y);
	}

	public RelativeLocation clamped() {

		// Each axis is limited to 0..1; e.g. (1.2, -0.1) becomes (1.0, 0.0).
		double clampedX = Math.max(0d, Math.min(1d, x));
		double clampedY = Math.max(0d, Math.min(1d, y));

		return new RelativeLocation(clampedX, clampedY);
	}

	public boolean isValid() {
		return
                x >= 0d && x <= 1d &&
				y >= 0d && y <= 1d;
	}

	@Override
	public boolean equals(Object o)
    {
		if (this == o) {
			return true;
		}

		// RelativeLocation.NONE cannot be equal to anything but itself
		if (o == NONE) {
			return false;
		}

		if (!(o instanceof RelativeLocation)) {
			return false;
		}

		RelativeLocation that = (RelativeLocation) o;

		return Double.compare(that.x, x) == 0 && Double.compare(that.y, y) == 0;
	}

	@Override
	public int hashCode()
    {
		if (cachedHashCode == 0) {
			// Hashes the decimal text of both fractions. This agrees with equals because doubles
			// equal under Double.compare print the same text.
			cachedHashCode = (String.valueOf(x) + ":" + String.valueOf(y)).hashCode();
		}

		return cachedHashCode;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("RelativeLocation {");
		sb.append("x: ").append(x);
		sb.append(", y: ").append(y);
		sb.append('}');

		return sb.toString();
	}
}
