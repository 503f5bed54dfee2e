/*
 * Paints a measurement grid over the image display while the state model's show-grid flag is set,
 * choosing one of two styles from the media model's appearance property. The standard style works
 * in view pixels. It resolves a spacing, which is the user's grid size or a scale-based default,
 * and turns it into a cell size in pixels. It then paints a tick ruler along the left and bottom
 * edges, the grid lines and numeric axis labels, each on its own copy of the graphics context. The
 * other style is handed to GridRenderer. Two observers registered in the constructor call refresh
 * on changes, and destroy removes them.
 */
package com.quatetix.mscope.viewer.component.measurement.grid;

import actiontrigger.Frame2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyRef;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayBase;
import com.quatetix.mscope.viewer.component.measurement.MeasurementStateParameter;
import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.NumberFormat;

/**
 * A view of the XY grid in the mediaDisplay
 */
public class GridOverlay extends ImageDisplayBase
{
	/**
	 * Translucent colours: the fourth argument is alpha out of 255, so 51, 153, 102 and 204 give
	 * 20%, 60%, 40% and 80% opacity.
	 */
	private static final Color lightLineColor = new Color(0, 0, 0, 51);
	private static final Color tickColor = new Color(255, 255, 255, 153);
	private static final Color mediumLineColor = new Color(0, 0, 0, 102);
	private static final Color labelColor = new Color(0, 0, 0, 204);

	private final PropertyContainer<MeasurementStateParameter> stateModel;
	private final PropertyContainer<MediaMeasurementParameter> mediaModel;
	private final NumberFormat numberFormat;

	public GridOverlay(PropertyContainer<MeasurementStateParameter> stateModel,
					   PropertyContainer<MediaMeasurementParameter> mediaModel,
					   NumberFormat numberFormat)
	{
		this.stateModel = stateModel;
		this.mediaModel = mediaModel;
		this.numberFormat = numberFormat;
		// Field initialisers have already run, so both observers are non-null here; destroy must
		// remove these same instances.
		this.stateModel.addObserver(stateObserver);
		this.mediaModel.addObserver(mediaObserver);
	}

	@Override
	public void destroy()
	{
		// The finally block makes sure the base class is torn down even if removing an observer
		// throws.
		try
		{
			stateModel.removeObserver(stateObserver);
			stateObserver = null;
			mediaModel.removeObserver(mediaObserver);
			mediaObserver = null;
		}
		finally
		{
			super.destroy();
		}
	}

	@Override
	public void paint(Graphics2D viewGraphics,
					  PixelDimension viewSize,
					  Frame2 imagePosition)
	{
		if (!stateModel.getValue(MeasurementStateParameter.showGridParameter))
		{
			return;
		}

		GridAppearanceActionExecution.GridAppearance appearance = mediaModel.getValue(MediaMeasurementParameter.gridAppearanceParameter);

		// Switching on a null appearance throws NullPointerException before any branch is chosen.
		switch (appearance)
		{
			case STANDARD:
				drawGrid(viewGraphics, viewSize, imagePosition);
				break;
			case ENGLAND:
				GridRenderer.render(viewGraphics, viewSize, imagePosition);
				break;
			default:
				throw new IllegalArgumentException("Grid appereance is not supported: " + appearance);
		}
	}

	private void drawGrid(Graphics2D graphics, PixelDimension viewSize, Frame2 imagePosition)
	{
		// GridSpacing.cellStep turns the media scale and the spacing into the cell step in pixels
		// that all three drawing passes share.
		double mediaScale = imagePosition.getMetrics().getResolution().getScale();
		double spacing = resolveSpacing(mediaScale);
		int cellSize = GridSpacing.cellStep(mediaScale, spacing);

		drawTicks(graphics, cellSize, viewSize.getWidth(), viewSize.getHeight());
		drawGridLines(graphics, cellSize, viewSize.getWidth(), viewSize.getHeight());
		// Labels count in multiples of the spacing, so the n-th cell line is labelled n times the
		// spacing.
		drawAxisLabels(graphics, cellSize, spacing * 1, viewSize.getWidth(), viewSize.getHeight());
	}

	@Override
	public String getName()
	{
		return "grid";
	}

	private static void drawTicks(Graphics g,
						   int cellSize,
						   int viewWidth,
						   int viewHeight)
	{
		// Drawing on a copy keeps paint changes out of the caller's context; the copy is disposed
		// at the end.
		Graphics2D graphics = (Graphics2D) g.create();

		int halfCellSize = cellSize / 2;
		// Each cell is split into ten minor ticks; e.g. cellSize 50 gives pixelSize 5.0 and
		// halfCellSize 25.
		double pixelSize = (double) cellSize / 10.0;

		graphics.setPaint(tickColor);
		// Two 12-pixel bands form the ruler background: one along the bottom across the full
		// width, one along the left edge that stops where the bottom band begins.
		graphics.fillRect(0, viewHeight - 12, viewWidth, 12);
		graphics.fillRect(0, 0, 12, viewHeight - 12);

		graphics.setPaint(mediumLineColor);
		int pixel = 0;
		for (int i = 0; pixel < viewWidth; i++)
		{
			// Positions come from i through Math.rint rather than from repeated adding of
			// pixelSize, so rounding does not build up across the row.
			pixel = (int) Math.rint(pixelSize * i);
			// Multiples of five fall on the half-cell and cell marks drawn longer below, e.g. with
			// pixelSize 5.0, i = 5 lands on 25 and i = 10 on 50.
			if (i % 5 != 0)
			{
				// The -1 shift lines minor ticks up with the major marks and grid lines, which sit
				// at multiples of cellSize minus one.
				graphics.drawLine(pixel - 1, viewHeight - 4, pixel - 1, viewHeight);
			}
		}
		pixel = 0;
		for (int i = 0; pixel < viewHeight; i++)
		{
			pixel = (int) Math.rint(pixelSize * i);
			if (i % 5 != 0)
			{
				// Vertical positions are measured up from the bottom edge, matching the grid's
				// origin in the bottom-left corner.
				graphics.drawLine(0, (viewHeight - pixel), 3, (viewHeight - pixel));
			}
		}

		graphics.setPaint(labelColor);

		// Cell marks are 12 pixels long and half-cell marks 8; on the left ruler the lengths are
		// 11 and 7.
		for (int row = cellSize - 1; row < viewWidth; row += cellSize)
		{
			graphics.drawLine(row, viewHeight - 12, row, viewHeight);
		}

		for (int row = halfCellSize - 1; row < viewWidth; row += cellSize)
		{
			graphics.drawLine(row, viewHeight - 8, row, viewHeight);
		}

		// Rows step upward from the bottom edge and stop before reaching y = 0.
		for (int col = viewHeight - cellSize; col > 0; col -= cellSize)
		{
			graphics.drawLine(0, col, 11, col);
		}

		for (int col = viewHeight - halfCellSize; col > 0; col -= cellSize)
		{
			graphics.drawLine(0, col, 7, col);
		}

		graphics.dispose();
	}

	private void drawGridLines(Graphics g,
							   int cellSize,
							   int viewWidth,
							   int viewHeight)
	{
		Graphics2D graphics = (Graphics2D) g.create();
		graphics.setPaint(lightLineColor);

		// Vertical lines sit at cellSize - 1, 2 * cellSize - 1 and so on, matching the bottom
		// ruler; horizontal lines step up from the bottom edge like the left ruler.
		for (int i = cellSize - 1; i < viewWidth; i += cellSize)
		{
			graphics.drawLine(i, 0, i, viewHeight);
		}

		for (int i = viewHeight - cellSize; i > 0; i -= cellSize)
		{
			graphics.drawLine(0, i, viewWidth, i);
		}

		graphics.dispose();
	}

	private void drawAxisLabels(Graphics g,
							   int cellSize,
							   double labelInterval,
							   int viewWidth,
							   int viewHeight)
	{
		// The interval is rounded before formatting, so a spacing of 2.6 is labelled 3, 6, 9 and
		// so on.
		labelInterval = Math.round(labelInterval);
		Graphics2D graphics = (Graphics2D) g.create();
		FontMetrics metrics = graphics.getFontMetrics();
		// Label width is taken as the wider of the texts for one interval and for thirteen
		// intervals.
		int labelWidth = Math.max(metrics.stringWidth(numberFormat.format(labelInterval)), metrics.stringWidth(numberFormat.format(13 * labelInterval)));

		// skip is the number of cells between labels, which keeps labels at least 1.5 label widths
		// apart; e.g. labelWidth 40 and cellSize 25 give ceil(2.4) = 3, and it is never below 1.
		int skip = (int) Math.max(Math.ceil(1.5 * labelWidth / cellSize), 1);

		graphics.setColor(labelColor);

		// count is the multiple of the interval at the current line and advances by skip together
		// with the position.
		int count = 1;
		for (int xPos = cellSize - 1; xPos < viewWidth; xPos += skip * cellSize)
		{
			String centerText = numberFormat.format((count * labelInterval));
			// Each label is centred on its grid line and drawn 16 pixels above the bottom, clear
			// of the 12-pixel ruler band.
			graphics.drawString(centerText, xPos - (metrics.stringWidth(centerText) / 2), viewHeight - 16);
			count += skip;
		}

		count = 1;
		for (int yPos = viewHeight - cellSize; yPos > 0; yPos -= skip * cellSize)
		{
			String text = numberFormat.format(count * labelInterval);
			int adjust = metrics.stringWidth(text) / 2;
			// Each Y label is turned a quarter turn about its anchor, drawn, then turned back so
			// the next label starts unrotated; the anchor sits half the text width above the line,
			// so the text runs down across the line and is centred on it.
			graphics.rotate(Math.PI / 2, 15, yPos - adjust);
			graphics.drawString(text, 15, yPos - adjust);
			graphics.rotate(-(Math.PI / 2), 15, yPos - adjust);
			count += skip;
		}
		graphics.dispose();
	}

	private double resolveSpacing(double scale)
	{
		double userSize = mediaModel.getValue(MediaMeasurementParameter.gridSizeParameter);

		// A grid size of zero or less means no size was set, so the default for the current scale
		// is used.
		return userSize > 0 ? userSize : GridSpacing.defaultSize(scale);
	}

	private PropertyHolder<MeasurementStateParameter> stateObserver = new PropertyHolder<MeasurementStateParameter>()
	{
		@Override
		public void onChanged(PropertyContainer<MeasurementStateParameter> source, PropertyConditions<MeasurementStateParameter> changed)
		{
			// Repaints only when the show-grid flag changes.
			if (changed.matchesAny(new PropertyRef[]{MeasurementStateParameter.showGridParameter}))
			{
				refresh();
			}
		}
	};
	private PropertyHolder<MediaMeasurementParameter> mediaObserver = new PropertyHolder<MediaMeasurementParameter>()
	{
		@Override
		public void onChanged(PropertyContainer<MediaMeasurementParameter> source, PropertyConditions<MediaMeasurementParameter> changed)
		{
			// Repaints only when the grid size changes.
			if (changed.matchesAny(new PropertyRef[]{MediaMeasurementParameter.gridSizeParameter}))
			{
				refresh();
			}
		}
	};
}
