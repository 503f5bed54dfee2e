/*
 * Integer pixel coordinate that can be built from a relative location scaled by a container size.
 * It supports offset arithmetic with PixelDimension values used as vectors.
 */
package com.quatetix.mscope.common.media;

public class PixelLocation
{

	/**
	 * Sentinel at 0,0 that equals only itself. The base equals rejects it as well, so a plain 0,0
	 * location never matches it from either side.
	 */
	public static final PixelLocation NO_PIXEL_LOCATION = new PixelLocation()
	{
		@Override
		public boolean equals(Object other) {
			return this == other;
		}

		@Override
		public String toString() {
			return "PixelLocation { NO_PIXEL_LOCATION }";
		}
	};

	private final int x;
	private final int y;

	public PixelLocation() {
		this.x = 0;
		this.y = 0;
	}

	public PixelLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public PixelLocation(RelativeLocation relative, PixelDimension absoluteContainerSize) {
		// Rounds each product; e.g. relative x 0.5 in a 641-wide container rounds 320.5 to 321.
		this.x = (int)Math.round(relative.getX() * absoluteContainerSize.getWidth());
		this.y = (int)Math.round(relative.getY() * absoluteContainerSize.getHeight());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public PixelDimension toDimension()
	{
		return new PixelDimension(x, y);
	}

	public PixelLocation translate(PixelDimension translation) {

		return new PixelLocation(x + translation.getWidth(), y + translation.getHeight());
	}

	public PixelLocation translateBack(PixelDimension translation) {

		return new PixelLocation(x - translation.getWidth(), y - translation.getHeight());
	}

	/**
	 * Returns this minus other; e.g. (5,7) minus (2,3) gives 3x4, and translating (2,3) by that
	 * yields (5,7) again.
	 */
	public PixelDimension differenceFrom(PixelLocation other)
	{
		return new PixelDimension(x - other.getX(), y - other.getY());
	}

	@Override
	public String toString()
	{
		return "PixelLocation {" + "x: " + x + ", y: " + y + '}';
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) {
			return true;
		}

		if (other == NO_PIXEL_LOCATION) {
			return false;
		}

		if (!(other instanceof PixelLocation)) {
			return false;
		}

		PixelLocation that = (PixelLocation) other;
		return x == that.x && y == that.y;
	}

	@Override
	public int hashCode()
	{
		// Equal locations share x and y, so they hash alike. The sentinel hashes like 0,0 but
		// equals nothing else.
		return x * 31 + y;
	}
}
