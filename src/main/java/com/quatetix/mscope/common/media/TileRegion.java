/*
 * Holds an immutable integer rectangle, origin plus size, whose equality and hash use all four
 * fields; emptiness depends only on the size.
 */
package com.quatetix.mscope.common.media;

/**
 * A rectangle of integers: a range of tile columns and rows, or a region in pixels.
 */
public class TileRegion {

	private final int x;
	private final int y;
	private final int width;
	private final int height;

	/**
	 * The empty region.
	 */
	public TileRegion() {
		this(0, 0, 0, 0);
	}

	public TileRegion(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isEmpty() {
		// A zero or negative extent counts as empty, e.g. (4, 2, 0, 3); empty regions with
		// different origins still differ under equals.
		return width <= 0 || height <= 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TileRegion)) {
			return false;
		}
		TileRegion that = (TileRegion) o;
		return x == that.x && y == that.y && width == that.width && height == that.height;
	}

	@Override
	public int hashCode() {
		// Chains x, y, width and height by 31; int overflow just wraps.
		return 31 * (31 * (31 * x + y) + width) + height;
	}

	@Override
	public String toString() {
		return "TileRegion {x: " + x + ", y: " + y + ", width: " + width + ", height: " + height + '}';
	}
}
