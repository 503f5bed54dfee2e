package com.quatetix.mscope.viewer.component.measurement.grid;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

/**
 * Sizes, in screen pixels, of one cell of the England Finder graticule: a square millimetre with a
 * centre circle holding its row letter and column number, ticks from the circle to the middle of each
 * side, and the numbers 1 to 4 of its quarters in the corners.
 */
final class GridMetrics
{
	/**
	 * Diameter of the centre circle, relative to the cell.
	 */
	private static final double CIRCLE_RATIO = 0.5;
	/**
	 * Size of the labels, relative to the cell.
	 */
	private static final double FONT_RATIO = 0.15;
	/**
	 * Space between a corner number and the sides of the cell, relative to the label size.
	 */
	private static final double MARGIN_RATIO = 0.25;

	private final double cellWidth;
	private final double cellHeight;
	private final double fontSize;
	private final double cornerX;
	private final double cornerY;
	private final double cornerWidth;
	private final double cornerHeight;

	/**
	 * @param cellWidth  width of a cell (one millimetre) in pixels
	 * @param cellHeight height of a cell (one millimetre) in pixels
	 * @param font       the font whose digits the corner numbers are measured with
	 */
	GridMetrics(double cellWidth, double cellHeight, Font font)
	{
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.fontSize = Math.min(cellWidth, cellHeight) * FONT_RATIO;

		Font labelFont = font.deriveFont((float) fontSize);
		FontRenderContext context = new FontRenderContext(null, true, true);
		Rectangle2D digit = labelFont.getStringBounds("4", context);
		LineMetrics line = labelFont.getLineMetrics("4", context);
		double margin = fontSize * MARGIN_RATIO;
		this.cornerX = margin;
		this.cornerY = margin + line.getAscent();
		this.cornerWidth = margin + digit.getWidth();
		this.cornerHeight = margin + line.getDescent();
	}

	double fontSize()
	{
		return fontSize;
	}

	double cellWidth()
	{
		return cellWidth;
	}

	double cellHeight()
	{
		return cellHeight;
	}

	/**
	 * @return distance of the corner numbers from the left side
	 */
	double cornerX()
	{
		return cornerX;
	}

	/**
	 * @return distance of the baseline of the upper corner numbers from the top side
	 */
	double cornerY()
	{
		return cornerY;
	}

	/**
	 * @return distance of the right corner numbers from the right side, including their width
	 */
	double cornerWidth()
	{
		return cornerWidth;
	}

	/**
	 * @return distance of the baseline of the lower corner numbers from the bottom side
	 */
	double cornerHeight()
	{
		return cornerHeight;
	}

	double centerX()
	{
		return cellWidth / 2.0;
	}

	double centerY()
	{
		return cellHeight / 2.0;
	}

	double circleWidth()
	{
		return cellWidth * CIRCLE_RATIO;
	}

	double circleHeight()
	{
		return cellHeight * CIRCLE_RATIO;
	}

	/**
	 * @return distance from the centre to the left side of the circle
	 */
	double circleOffsetX()
	{
		return circleWidth() / 2.0;
	}

	/**
	 * @return distance from the centre to the top of the circle
	 */
	double circleOffsetY()
	{
		return circleHeight() / 2.0;
	}
}
