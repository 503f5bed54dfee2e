package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyRef;
import actiontrigger.RenderContext;
import actiontrigger.RendererBase;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Iterator;

/**
 * Rendering of a set of tapes as overlay.
 */
public class TapeOverlayRenderer extends RendererBase implements PropertyHolder<MediaMeasurementParameter> {

  private final PropertyContainer<MediaMeasurementParameter> properties;
  private final NumberFormat numberFormat;

  public TapeOverlayRenderer(PropertyContainer<MediaMeasurementParameter> properties, NumberFormat numberFormat) {
    this.properties = properties;
    this.numberFormat = numberFormat;

    // Observer registration; destroy undoes it.
    properties.addObserver(this);
  }

  @Override
  public void destroy() {
    try {
      properties.removeObserver(this);
    } finally {
      super.destroy();
    }
  }

  @Override
  public void onChanged(PropertyContainer<MediaMeasurementParameter> source,
                        PropertyConditions<MediaMeasurementParameter> changes) {
    // Only changes matching the tapes collection trigger register(); all other parameter changes
    // are ignored.
    if (changes.matches(MediaMeasurementParameter.tapesParameter)) {
      register();
    }
  }

  /** Render all tapes. */
  @Override
  public void render(Graphics2D backdrop, Graphics2D graphics, Graphics2D topGraphics, RenderContext context) {
    if (!properties.contains((PropertyRef) MediaMeasurementParameter.tapesParameter)) {
      return;
    }

    for (Iterator<?> iterator = properties.getValue(MediaMeasurementParameter.tapesParameter).iterator();
        iterator.hasNext();) {
      // Elements are taken to be tape containers as stored by TapeRangeMapper; any other element
      // type fails with ClassCastException.
      @SuppressWarnings("unchecked")
      PropertyContainer<TapeParameter> tape = (PropertyContainer<TapeParameter>) iterator.next();
      drawMeasurement(tape, graphics, context);
    }
  }

  @Override
  public String getName() {
    return "tape";
  }

  /**
   * Relative locations are scaled by the surface size, e.g. width 800 and x 0.25 give 200. Both x
   * values come before both y values in the call.
   */
  private void drawMeasurement(PropertyContainer<TapeParameter> tape, Graphics2D graphics, RenderContext context) {
    PixelDimension dim = context.getSurface().getSize();
    RelativeLocation start = tape.getValue(TapeParameter.startKey);
    RelativeLocation end = tape.getValue(TapeParameter.endKey);
    drawLabeledLine(
        graphics,
        context,
        Color.CYAN,
        (int) Math.round(dim.getWidth() * start.getX()),
        (int) Math.round(dim.getWidth() * end.getX()),
        (int) Math.round(dim.getHeight() * start.getY()),
        (int) Math.round(dim.getHeight() * end.getY()),
        tape.getValue(TapeParameter.lengthKey),
        numberFormat);
  }

  /**
   * Draws a line between the 2 points with a label. Label will be displayed at the end of the line.
   * */
  public static void drawLabeledLine(Graphics2D graphics, RenderContext context, Color color, int gx1, int gx2, int gy1,
                                     int gy2, double length, NumberFormat numberFormat) {
    // Works on a copy so transform, paint, stroke and font changes stay out of the caller's
    // graphics; every exit path disposes it.
    Graphics2D scratch = (Graphics2D) graphics.create();

    // Points from pointAt are already in device coordinates, so the caller's transform must not be
    // applied again.
    scratch.setTransform(new AffineTransform()); // Identity
    PixelLocation screen1 = context.getColorModel().pointAt(gx1, gy1);
    int x1 = screen1.getX();
    int y1 = screen1.getY();
    PixelLocation screen2 = context.getColorModel().pointAt(gx2, gy2);
    int x2 = screen2.getX();
    int y2 = screen2.getY();
    // The visible area is the encoder size, anchored at 0,0.
    Rectangle bounds = new Rectangle(0, 0, context.getEncoder().getWidth(), context.getEncoder().getHeight());
    Line2D line = new Line2D.Float(x1, y1, x2, y2);

    // Make sure the line will appear in the visible area
    if (!bounds.intersectsLine(line)) {
      // A line wholly outside the visible area is skipped together with its label.
      scratch.dispose();
      return;
    }

    // Set the graphics to color
    scratch.setPaint(color);

    // Keep distance in range of [1, inf] so the part line is visible
    int distance = Math.max((int) Math.round(Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2))), 1);

    // Set rendering values
    scratch.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    scratch.setStroke(new BasicStroke(3));

    // Add points of part to draw
    int[] partX = {0, 0, 0, distance, distance, distance};
    // The shape is drawn along the x axis from 0 to distance, with 10 px ticks at both ends, and
    // is then rotated into place.
    int[] partY = {-5, +5, 0, 0, +5, -5};

    // Calculate theta
    double theta;
    // Theta is the angle from point 1 to point 2 with y pointing down. atan covers only (-π/2,
    // π/2), so leftward lines subtract π. Example: (0,0) to (-10,-10) gives π/4 - π = -3π/4.
    if (x2 != x1) {
      double m = ((double) y2 - y1) / (x2 - x1);
      if (x2 < x1) {
        theta = Math.atan(m) - Math.PI; // quadrants 2 and 3
      } else {
        theta = Math.atan(m); // quadrants 1 and 4
      }
    } else if (y1 < y2) {
      theta = Math.PI / 2;
    } else if (y1 > y2) {
      theta = -Math.PI / 2;
    } else {
      // Coincident points give theta 0 and a 1 px shape with its ticks.
      theta = 0.0;
    }

    // translate to position
    Graphics2D lineGraphics = (Graphics2D) scratch.create();
    // Translating first makes the rotation pivot on point 1, so the shape runs from point 1 toward
    // point 2.
    lineGraphics.translate(x1, y1);

    // rotate by theta if necessary
    if (theta != 0) {
      lineGraphics.rotate(theta);
    }

    // draw the part and dispose the graphics rotation and translation.
    lineGraphics.drawPolyline(partX, partY, partX.length);
    // Disposing drops only this translation and rotation; scratch keeps the identity transform for
    // the label.
    lineGraphics.dispose();

    // Draw label
    if (length > 0d) {
      String label = length > 0 ? numberFormat.format(length) : "-";
      // Caclulate size of box.
      scratch.setFont(new Font("SansSerif", Font.PLAIN, 14));
      // Box width is the text width plus 2 px on each side; the height is fixed at 16.
      int boxWidth = scratch.getFontMetrics().stringWidth(label) + 4;
      int boxHeight = 16;

      // Calculated position relative to end point, keeps label outside the part box
      double labelTheta1 = theta + (Math.PI / 2);
      double thirdX = Math.sin(labelTheta1) * Math.pow(Math.cos(labelTheta1), 2) + Math.sin(labelTheta1);
      double labelTheta2 = theta - (Math.PI / 2);
      double fourthY = Math.cos(labelTheta2) * Math.pow(Math.sin(labelTheta2), 2) + Math.cos(labelTheta2);
      int labelX = x2 + (int) (thirdX * ((boxWidth + +15) / 2f)) - boxWidth / 2;
      int labelY = y2 + (int) (fourthY * ((boxHeight + 15) / 2f)) - boxHeight / 2;

      // Adjust label position so it is within visible portion.
      if (!bounds.contains(new Point(x2, y2))) {
        // Collision is in quadrant and location to alter calculation with (ordered as below):
        // 1|2
        /// \
        // 3|4
        // Positive Slope(1,4, 2,3) reverse sin()
        // Left(1,3) Right(2,4) Top(1,2) Bottom(3,4)
        double leftX = bounds.x;
        double topY = bounds.y;
        double rightX = bounds.x + bounds.width;
        double bottomY = bounds.y + bounds.height;

        // Edges are tested in the order left, right, top, bottom. Only the first edge that the
        // line crosses beyond the end point shifts the label along the line.
        if (line.intersectsLine(leftX, topY, leftX, bottomY) && x2 < leftX) { // Left
          labelY -= Math.rint(Math.sin(theta) * ((x2 - leftX) / Math.cos(theta)));
        } else if (line.intersectsLine(rightX, topY, rightX, bottomY) && x2 > rightX) { // Right
          labelY -= Math.rint(Math.sin(theta) * ((x2 - rightX) / Math.cos(theta)));
        } else if (line.intersectsLine(leftX, topY, rightX, topY) && y2 < topY) { // Top
          labelX -= Math.rint(Math.cos(theta) * ((y2 - topY) / Math.sin(theta)));
        } else if (line.intersectsLine(leftX, bottomY, rightX, bottomY) && y2 > bottomY) { // Bottom
          labelX -= Math.rint(Math.cos(theta) * ((y2 - bottomY) / Math.sin(theta)));
        }
      }

      // Clamping keeps the box inside bounds. When the box is wider or taller than bounds,
      // bounds.x or bounds.y wins, because max is applied last.
      labelX = Math.max(Math.min(labelX, bounds.x + bounds.width - boxWidth), bounds.x); // Max to upper bound
      labelY = Math.max(Math.min(labelY, bounds.y + bounds.height - boxHeight), bounds.y); // Max to upper bound
      Rectangle box = new Rectangle(labelX, labelY, boxWidth, boxHeight); // Create box

      // Draw Box and contents
      scratch.setPaint(Color.yellow);
      scratch.fill(box);
      scratch.setPaint(Color.black);
      scratch.draw(box);
      scratch.drawString(label, labelX + 2, labelY - 4 + 18);
    }

    scratch.dispose();
  }
}
