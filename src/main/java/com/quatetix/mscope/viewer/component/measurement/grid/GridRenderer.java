/*
 * Draws a lettered and numbered reference grid into an off-screen translucent image the size of
 * the displayed image, then paints that image onto the view. The image is kept in static fields
 * shared by all callers and is rebuilt only when the scale or the image size changes. Each of the
 * 75 by 25 cells gets a box, a circle at its centre with four ticks joining it to the box edges,
 * corner numbers 1 to 4, and a row letter above a column number. All cell measurements come from
 * GridMetrics.
 */
package com.quatetix.mscope.viewer.component.measurement.grid;

import actiontrigger.Frame2;

import com.quatetix.mscope.common.media.PixelDimension;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

class GridRenderer
{
	private static final Color GRID_COLOR = Color.black;
	/**
	 * cachedPosition is the frame the cached image was built for, and needsRedraw compares new
	 * frames against it.
	 */
	private static Frame2 cachedPosition = null;
	private static BufferedImage cachedImage = null;

	static void render(Graphics2D viewGraphics, PixelDimension viewSize, Frame2 imagePosition)
	{
		Graphics2D graphics = (Graphics2D) viewGraphics.create();
		BufferedImage grid;
		if (needsRedraw(imagePosition))
		{
			grid = createGridImage(imagePosition);
			cachedImage = grid;
		}
		else
		{
			grid = cachedImage;
		}
		// The grid image is centred when it fits in the view; otherwise it is moved by the negated
		// image offset so it follows the pan.
		graphics.drawImage(grid, null, horizontalOffset(viewSize, imagePosition), verticalOffset(viewSize, imagePosition));
		grid.flush();
		graphics.dispose();
	}

	private static int horizontalOffset(PixelDimension viewSize, Frame2 imagePosition)
	{
		// Integer half of the spare width, e.g. view 800 and image 600 give 100; a negative result
		// means the image is wider than the view.
		int horizontalOffset = (viewSize.getWidth() - imagePosition.getSize().getWidth()) / 2;
		int xOffset = imagePosition.getOffset().getX();
		return horizontalOffset < 0 ?
				-xOffset :
				horizontalOffset;
	}

	private static int verticalOffset(PixelDimension viewSize, Frame2 imagePosition)
	{
		int verticalOffset = (viewSize.getHeight() - imagePosition.getSize().getHeight()) / 2;
		int yOffset = imagePosition.getOffset().getY();
		return verticalOffset < 0 ?
				-yOffset :
				verticalOffset;
	}

	private static BufferedImage createGridImage(Frame2 imagePosition)
	{
		int width = imagePosition.getSize().getWidth();
		int height = imagePosition.getSize().getHeight();
		// ARGB keeps every pixel that is not drawn on transparent, so only the grid marks cover
		// the image.
		BufferedImage buf = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = (Graphics2D) buf.createGraphics();

		Font oldFont = graphics.getFont();
		graphics.setPaint(GRID_COLOR);
		enableTranslucency(graphics);

		// 1000 divided by the media scale, e.g. a scale of 4 gives 250; the same value is used for
		// cell width and height.
		double scale = 1000.0 / imagePosition.getMetrics().getResolution().getScale();

		GridMetrics dimens = new GridMetrics(scale, scale, oldFont);
		setGridFont(graphics, dimens.fontSize());

		// Marks for cells beyond the image bounds are clipped by the image; rows must not exceed
		// the 25 letters in the label string, or charAt throws.
		final int cols = 75;
		final int rows = 25;
		for (int col = 0; col < cols; col++)
		{
			for (int row = 0; row < rows; row++)
			{
				double x = col * dimens.cellWidth();
				double y = row * dimens.cellHeight();

				// Columns are numbered from 1, so col 0, row 2 is labelled C and 1.
				final String gridNumber = col + 1 + "";
				final String gridLetter = "ABCDEFGHJKLMNOPQRSTUVWXYZ".charAt(row) + "";

				drawCellBox(graphics, x, y, dimens);
				drawCircle(graphics, x, y, dimens);
				drawTopTick(graphics, x, y, dimens);
				drawBottomTick(graphics, x, y, dimens);
				drawLeftTick(graphics, x, y, dimens);
				drawRightTick(graphics, x, y, dimens);
				drawCornerLabels(graphics, x, y, dimens);
				drawCellLabel(graphics, x, y, gridLetter, gridNumber, dimens);
			}
		}

		// The composite and font are reset before disposing, and cachedPosition is recorded here
		// so the next needsRedraw compares against this frame.
		disableTranslucency(graphics);
		restoreFont(graphics, oldFont);
		cachedPosition = imagePosition;
		graphics.dispose();
		return buf;
	}

	private static boolean needsRedraw(Frame2 imagePosition)
	{
		// A null image means nothing has been built yet, which also keeps cachedPosition from
		// being read while still null.
		if (cachedImage == null)
		{
			return true;
		}
		// A change of scale, width or height forces a rebuild; a pan alone reuses the cached image
		// and only moves it.
		return cachedPosition.getMetrics().getResolution().getScale() != imagePosition.getMetrics().getResolution().getScale()
				|| cachedImage.getWidth() != imagePosition.getSize().getWidth()
				|| cachedImage.getHeight() != imagePosition.getSize().getHeight();
	}

	private static void enableTranslucency(Graphics2D graphics)
	{
		float lineAlpha = 0.30f;
		// SrcOver with alpha 0.30 draws every line and label at 30% opacity.
		graphics.setComposite(AlphaComposite.SrcOver.derive(lineAlpha));
	}

	private static void disableTranslucency(Graphics2D graphics)
	{
		graphics.setComposite(AlphaComposite.SrcOver);
	}

	private static void setGridFont(Graphics2D graphics, double fontSize)
	{
		// The size is truncated to an int, e.g. 11.8 becomes 11.
		Font font = new Font("Monospaced", Font.PLAIN, (int) fontSize);
		graphics.setFont(font);
	}

	private static void restoreFont(Graphics2D graphics, Font font)
	{
		graphics.setFont(font);
	}

	private static void drawCornerLabels(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		graphics.drawString("1", (int) (x + dimens.cornerX()), (int) (y + dimens.cornerY()));
		// Labels 2 and 4 are inset from the right edge by cornerWidth, and 3 and 4 from the bottom
		// by cornerHeight.
		graphics.drawString("2", (int) (x + (dimens.cellWidth() - dimens.cornerWidth())), (int) (y + dimens.cornerY()));
		graphics.drawString("3", (int) (x + dimens.cornerX()), (int) (y + (dimens.cellHeight() - dimens.cornerHeight())));
		graphics.drawString("4", (int) (x + (dimens.cellWidth() - dimens.cornerWidth())), (int) (y + (dimens.cellHeight() - dimens.cornerHeight())));
	}

	private static void drawCellLabel(Graphics2D graphics, double x, double y, String gridLetter, String gridNumber, GridMetrics dimens)
	{

		double fontSize = dimens.fontSize();

		// Offsets are fractions of the font size; e.g. fontSize 10 puts the letter 3 left of and
		// 3.3 above the centre, and the number 9 below it.
		double letterXOffset = fontSize * 0.30;
		double letterYOffset = fontSize * 0.33;
		double letterX = x + dimens.centerX() - letterXOffset;
		double letterY = y + dimens.centerY() - letterYOffset;

		double numberYOffset = fontSize * 0.90;
		// The number moves left 0.3 font sizes per digit to stay roughly centred, so "12" moves
		// twice as far as "7".
		double numberXOffset = letterXOffset * gridNumber.length();
		double numberX = x + dimens.centerX() - numberXOffset;
		double numberY = y + dimens.centerY() + numberYOffset;
		graphics.drawString(gridLetter, (int) letterX, (int) letterY);
		graphics.drawString(gridNumber, (int) numberX, (int) numberY);
	}

	private static void drawTopTick(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		double startX = x + dimens.centerX();
		double startY = y;
		double endX = startX;
		// The tick stops at the circle's top edge, which is the centre minus circleOffsetY.
		double endY = y + dimens.centerY() - dimens.circleOffsetY();
		graphics.draw(new Line2D.Double(startX, startY, endX, endY));
	}

	private static void drawBottomTick(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		double startX = x + dimens.centerX();
		// Starts at the circle's bottom edge, its top plus circleHeight, and runs to the bottom of
		// the cell.
		double startY = y + dimens.circleHeight() + (dimens.centerY() - dimens.circleOffsetY());
		double endX = startX;
		double endY = y + dimens.cellHeight();
		graphics.draw(new Line2D.Double(startX, startY, endX, endY));
	}

	private static void drawLeftTick(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		double startX = x;
		double startY = y + dimens.centerY();
		// Stops at the circle's left edge, which is the centre minus circleOffsetX.
		double endX = startX + dimens.centerX() - dimens.circleOffsetX();
		double endY = startY;
		graphics.draw(new Line2D.Double(startX, startY, endX, endY));
	}

	private static void drawRightTick(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		// Starts at the circle's right edge, its left plus circleWidth, and runs to the right edge
		// of the cell.
		double startX = x + dimens.circleWidth() + (dimens.centerX() - dimens.circleOffsetX());
		double startY = y + dimens.centerY();
		double endX = x + dimens.cellWidth();
		double endY = startY;
		graphics.draw(new Line2D.Double(startX, startY, endX, endY));
	}

	private static void drawCircle(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		double circleX = x + dimens.centerX() - dimens.circleOffsetX();
		double circleY = y + dimens.centerY() - dimens.circleOffsetY();
		graphics.draw(new Ellipse2D.Double(circleX, circleY, dimens.circleWidth(), dimens.circleHeight()));
	}

	private static void drawCellBox(Graphics2D graphics, double x, double y, GridMetrics dimens)
	{
		double boxX = x;
		double boxY = y;
		double boxWidth = dimens.cellWidth();
		double boxHeight = dimens.cellHeight();
		// Box corners are truncated to int, while circles and ticks keep fractional positions.
		graphics.draw(new Rectangle((int) boxX, (int) boxY, (int) boxWidth, (int) boxHeight));
	}
}
