package com.quatetix.mscope.viewer.component.measurement.grid;

/**
 * Spacing of the XY grid. Sizes are in media units, micrometres when the media has a physical
 * resolution and pixels otherwise; a scale is the media units of one pixel on screen.
 */
final class GridSpacing
{
	/**
	 * Cells of the default grid are about this many screen pixels wide.
	 */
	private static final double PREFERRED_CELL_PIXELS = 100.0;

	private GridSpacing()
	{
	}

	/**
	 * The grid size used when none is set: the first 1, 2 or 5 times a power of ten that makes cells of
	 * at least {@value #PREFERRED_CELL_PIXELS} pixels.
	 *
	 * @param scale media units per screen pixel
	 * @return the size of a cell in media units
	 */
	static double defaultSize(double scale)
	{
		double minimum = PREFERRED_CELL_PIXELS * scale;
		double order = Math.pow(10.0, Math.floor(Math.log10(minimum)));
		double mantissa = minimum / order;
		double step = mantissa <= 1.0 ? 1.0 : mantissa <= 2.0 ? 2.0 : mantissa <= 5.0 ? 5.0 : 10.0;
		return step * order;
	}

	/**
	 * @param scale   media units per screen pixel
	 * @param spacing size of a cell in media units
	 * @return the size of a cell in screen pixels, at least one
	 */
	static int cellStep(double scale, double spacing)
	{
		return Math.max(1, (int) Math.round(spacing / scale));
	}
}
