package com.quatetix.mscope.commonviewer.common.view.rendering;

import actiontrigger.RenderContext;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;

/**
 * Draws lines of text in a rounded box placed next to a marked location,
 * scaled down and kept inside the visible area as needed.
 * 
 */

public class CalloutPainter {

	/**
	 * 2 * 5^2 = 50, so locations within about 7.07 px of each other count as near.
	 */
	private static final double NEAR_DISTANCE_SQ = 2 * Math.pow (5, 2); // Squared distance up to which the box is not offset
	
	/**
	 * Adds up as int, so the fraction of each line is dropped. The first line counts its visual
	 * height plus its leading rounded up; later lines count ascent, descent and leading.
	 */
	private static int stackedHeight (TextLayout... lines) {
		int                         height = 0;
		for (TextLayout layout : lines) {
			if (height == 0) {
				height += layout.getBounds().getHeight() + Math.ceil(layout.getLeading());
			} else {
				height += layout.getAscent() + layout.getDescent() + layout.getLeading();
			}
		}
		return height;
	}

	private static int maxWidth (TextLayout... lines) {
		int                         width = 0;
		for (TextLayout layout : lines) {
			// Adding 0.5 before rounding gives floor + 1, so 10.0 and 10.4 both give 11.
			width = Math.max(width, (int) Math.round(layout.getBounds().getWidth() + 0.5));
		}
		return width;
	}

	/**
	 * Computes the maximum width and the stacked height of the lines.
	 * 
	 * @param lines the layout to measure.
	 * @return the dimension calculated.
	 */
	public static PixelDimension measure (TextLayout... lines) {
		return new PixelDimension(maxWidth(lines), stackedHeight(lines));
	}


	/**
	 * Draws a set of lines in a label box next to the given location, on the side facing away
	 * from the second location.
	 *
	 * @param base           location the box is placed at, expressed in pixels
	 * @param shiftedBase    location the box is placed away from, expressed in pixels
	 * @param textColor      the text color
	 * @param borderColor    border color
	 * @param opacity        box opacity in [0, 1]
	 * @param context        render context giving the visible area and the coordinate mapping
	 * @param graphics       graphics context
	 * @param lines          lines of text to put in the labeled box; supports multi-line values.
	 */
	public static void paintCallout (
	  PixelLocation               base,
	  PixelLocation               shiftedBase,
	  Color                       textColor,
	  Color                       borderColor,
	  float                       opacity,
	  RenderContext               context,
	  Graphics graphics,
	  TextLayout... lines)
	{
		// Nothing is drawn for no lines; later steps read lines[0].
		if (lines.length == 0) {
			return;
		}

		/* Shift the box's corner away from the other location, unless both are close together */
		final boolean           near = Math.pow(base.getX() - shiftedBase.getX(), 2) + Math.pow(base.getY() - shiftedBase.getY(), 2) <= NEAR_DISTANCE_SQ;
		// When not near, a 2 px band on each axis counts as level, and the box is centred on that
		// axis.
		final double            offset = near ? 0 : 2;
		final int               labelX;
		// The label corner moves 10 px further away from shiftedBase on each axis where they
		// differ.
		if (base.getX() > shiftedBase.getX() + offset) {
			labelX = base.getX() + 10;
		} else if (base.getX() < shiftedBase.getX() - offset) {
			labelX = base.getX() - 10;
		} else {
			labelX = base.getX();
		}
		final int               labelY;
		if (base.getY() > shiftedBase.getY() + offset) {
			labelY = base.getY() + 10;
		} else if (base.getY() < shiftedBase.getY() - offset) {
			labelY = base.getY() - 10;
		} else {
			labelY = base.getY();
		}
		// Both corners pass through the same pointAt mapping, so the comparisons below are made in
		// one space.
		final PixelLocation         labelCorner = context.getColorModel().pointAt(labelX, labelY);
		final PixelLocation         targetCorner = context.getColorModel().pointAt(shiftedBase.getX(), shiftedBase.getY());
		final PixelDimension        prototype = measure(lines);
		final int                   padding = computePadding(lines[0]);
		final double                scale = computeScale(prototype, padding, context);
		final PixelDimension        boxSize = prototype.scale(scale);
		final double                xOffset;
		// The box is placed right of the corner, left of it, or centred on it.
		if (labelCorner.getX() > targetCorner.getX() + offset) {
			xOffset = labelCorner.getX();
		} else if (labelCorner.getX() < targetCorner.getX() - offset) {
			xOffset = labelCorner.getX() - boxSize.getWidth();
		} else {
			xOffset = labelCorner.getX() - boxSize.getWidth() / 2.0;
		}
		// yOffset is the box's bottom edge, since drawBox draws upward from it. Below the target,
		// the box hangs under the corner; above it, the box sits on the corner.
		final double                yOffset;
		if (labelCorner.getY() > targetCorner.getY() + offset) {
			yOffset = labelCorner.getY() + boxSize.getHeight();
		} else if (labelCorner.getY() < targetCorner.getY() - offset) {
			yOffset = labelCorner.getY();
		} else {
			yOffset = labelCorner.getY() + boxSize.getHeight() / 2.0;
		}

		drawBox(xOffset, yOffset, boxSize, textColor, borderColor, opacity, padding, scale, context, graphics, lines);
	}

	private static void drawBox (
	  double                      xOffset,
	  double                      yOffset,
	  PixelDimension              boxSize,
	  Color                       textColor,
	  Color                       borderColor,
	  float                       opacity,
	  int                         padding,
	  double                      scale,
	  RenderContext               context,
	  Graphics graphics,
	  TextLayout... lines)
	{
		// Works on a copy, so rotation, composite, translation and scale never reach the caller's
		// graphics.
		final Graphics2D            g2 = (Graphics2D) graphics.create();
		final int                   doublePadding = 2 * padding;
		final PixelLocation         boxLocation = clampToView(xOffset, yOffset, boxSize, padding, context);
		// Rotates around the clamped box location, so clamping is done before rotation.
		g2.rotate(context.getLayout().angle, boxLocation.getX(), boxLocation.getY());
		final Composite             originalComposite = g2.getComposite();

		/* Fill */
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
		g2.setColor(Color.WHITE);
		// The box location is the bottom-left of the text area, so the rectangle starts boxHeight
		// + padding above it; the corner arc is 2 * padding.
		g2.fillRoundRect(boxLocation.getX() - padding, boxLocation.getY() - boxSize.getHeight() - padding, boxSize.getWidth() + doublePadding, boxSize.getHeight() + doublePadding, doublePadding, doublePadding);

		/* Border */
		g2.setColor(borderColor);
		g2.drawRoundRect(boxLocation.getX() - padding, boxLocation.getY() - boxSize.getHeight() - padding, boxSize.getWidth() + doublePadding, boxSize.getHeight() + doublePadding, doublePadding, doublePadding);

		/* Text */
		g2.setComposite(originalComposite);
		g2.setColor(textColor);
		// Moves the origin to the first line's baseline: the box top plus the first line's height
		// at the current scale.
		g2.translate(boxLocation.getX(), boxLocation.getY() - boxSize.getHeight() + (int) Math.round(lines[0].getBounds().getHeight() * scale));
		g2.scale(scale, scale);
		int                         drawnHeight = 0;
		boolean                     isFirst = true;
		for (TextLayout layout : lines) {
			if (!isFirst) { drawnHeight += layout.getAscent() + layout.getDescent() + layout.getLeading(); }
			isFirst = false;
			layout.draw(g2, (float) ((boxSize.getWidth() - (int) Math.round(layout.getBounds().getWidth() * scale + 0.5)) / 2 / scale), drawnHeight);
		}
		g2.dispose();
	}

	/**
	 * The fit test leaves out padding, but the shrink ratio includes it, and the scale never goes
	 * below 0.5. For example, width 300, padding 5 and area 200 give 310/200 = 1.55, so the scale
	 * is about 0.645.
	 */
	private static double computeScale (PixelDimension prototype, int padding, RenderContext context) {
		final PixelDimension        areaSize = context.getAltEncoder();
		if (prototype.getWidth() <= areaSize.getWidth() && prototype.getHeight() <= areaSize.getHeight()) {
			return 1;
		} else {
			final double            widthProportion = (prototype.getWidth() + 2 * padding) / (double) areaSize.getWidth();
			final double            heightProportion = (prototype.getHeight() + 2 * padding) / (double) areaSize.getHeight();
			return Math.max(1 / Math.max(widthProportion, heightProportion), 0.5);
		}
	}

	private static int computePadding (TextLayout firstTextLine) {
		// Ascent 12 rounds to 13, and 13 / 3 = 4; the padding is never below 3.
		return Math.max(Math.round(firstTextLine.getAscent() + 0.5f) / 3, 3);
	}

	private static PixelLocation clampToView (
	  double                      xOffset,
	  double                      yOffset,
	  PixelDimension              boxSize,
	  int                         padding,
	  RenderContext               context)
	{
		final PixelRectangle        property = context.getDecoder();
		// Works in area coordinates (offset plus getMinX), keeping the box between padding and
		// areaWidth - boxWidth - padding. The lower bound is applied last, so it wins when the box
		// is too wide.
		xOffset = Math.max(Math.min(property.getMinX() + xOffset, context.getAltEncoder().getWidth() - boxSize.getWidth() - padding), padding) - property.getMinX();
		// y is the bottom edge, so it is kept between boxHeight + padding and areaHeight -
		// padding.
		yOffset = Math.max(Math.min(property.getMinY() + yOffset, context.getAltEncoder().getHeight() - padding), boxSize.getHeight() + padding) - property.getMinY();
		return context.getColorModel().pointAt((int) Math.round(xOffset), (int) Math.round(yOffset));
	}
}
