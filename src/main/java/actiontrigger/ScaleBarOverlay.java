/*
 * Paints a scale bar near the lower-right corner of an image display when the measurement state's
 * show-scale flag is set. The bar stands for about 50 pixels at the current resolution. Its length
 * in microns is rounded to one significant digit, and its pixel width is recomputed from that
 * rounded value. layoutLabel computes the bracket outline and text position, paintLabel draws
 * them, and a change to the show-scale flag triggers a refresh.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayBase;
import com.quatetix.mscope.viewer.component.measurement.MeasurementStateParameter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.text.NumberFormat;

public class ScaleBarOverlay extends ImageDisplayBase implements PropertyHolder<MeasurementStateParameter> {

    /**
     * Vertical space reserved under the bracket's top when a label is drawn; the unlabeled height
     * applies only when labels are off.
     */
    private static final int LABELED_HEIGHT = 30;
    private static final int ANTICIPATED_UNLABELED_HEIGHT = 6;

    private final PropertyContainer<MeasurementStateParameter> state;
    private final NumberFormat format;

    public ScaleBarOverlay(PropertyContainer<MeasurementStateParameter> state,
                           NumberFormat format) {
        this.state = state;
        this.format = format;
        // Observing the state container lets onChanged refresh on flag changes; destroy removes
        // the observer again.
        this.state.addObserver(this);
    }

    @Override
    public void destroy() {
        try {
            this.state.removeObserver(this);
        } finally {
            super.destroy();
        }
    }

    /**
     * Precomputed drawing data: the bracket outline, the label text and the baseline point where
     * the text starts.
     */
    public static class ScaleLabel {
        Polygon outline;
        Point position;
        String text;

        private ScaleLabel(Polygon outline, String text, Point position) {
            this.position = position;
            this.outline = outline;
            this.text = text;
        }
    }

    private ScaleLabel layoutLabel(double micronsPerPixel,
                                   PixelDimension bounds,
                                   FontMetrics fontMetrics) {

        // E.g. 0.23 microns per pixel gives 11.5, rounded to 10, and a bar of rint(10 / 0.23) = 43
        // pixels.
        double rawLabel = micronsPerPixel * 50.0;

        double factoredlabelValue = roundToStep(rawLabel);

        String label = format.format(factoredlabelValue);

        int width = fontMetrics.stringWidth(label);

        // Derived from the rounded value, so the drawn length matches the number shown.
        int barWidth = (int) Math.rint(factoredlabelValue / micronsPerPixel);

        int margin = 5;
        int labelHeight = isLabelEnabled() ? LABELED_HEIGHT : ANTICIPATED_UNLABELED_HEIGHT;

        // The label height and a 5-pixel margin are reserved above the bottom edge; e.g. height
        // 600 gives 600 - 5 - 30 = 565.
        int tickTop = bounds.getHeight() - margin - labelHeight;

        // Leaves room for the wider of bar and text, the margin and the 4-pixel frame; e.g. width
        // 800, bar 43, text 20 gives 800 - 43 - 5 - 4 = 748.
        int tickRight = bounds.getWidth() - Math.max(barWidth, width) - margin - 4;

        // Eight points trace a bracket open at the top. Its outer edges run at tickRight and
        // tickRight + barWidth + 4 down to tickTop + 6. Its inner edges sit 2 pixels in and reach
        // only to tickTop + 4.
        int[] x = new int[]{tickRight,
                            tickRight,
                            tickRight + barWidth + 4,
                            tickRight + barWidth + 4,
                            tickRight + barWidth + 2,
                            tickRight + barWidth + 2,
                            tickRight + 2,
                            tickRight + 2};

        int[] y = new int[]{tickTop,
                            tickTop + 6,
                            tickTop + 6,
                            tickTop,
                            tickTop,
                            tickTop + 4,
                            tickTop + 4,
                            tickTop};

        Polygon outline = new Polygon(x, y, 8);

        // The text baseline sits 2 pixels above the bracket and starts at its left edge.
        Point labelPosition = new Point(tickRight, tickTop - 2);

        // center the label over the bar when the bar is wider
        if (width < barWidth) {
            // E.g. a 43-pixel bar with 20-pixel text shifts the label right by 11.
            labelPosition.x += (barWidth - width) / 2;
        }

        return new ScaleLabel(outline, label, labelPosition);
    }

    @Override
    public void paint(Graphics2D graphics,
                      PixelDimension destination,
                      Frame2 state) {

        // Here this.state is the measurement property container, while the state parameter is the
        // frame whose metrics supply the scale.
        if (!this.state.getValue(MeasurementStateParameter.showScaleParameter)) {
            return;
        }
        drawScale(state.getMetrics().getResolution().getScale(),
                  destination,
                  graphics);
    }

    @Override
    public boolean supports(RenderingTarget renderingTarget) {
        return true;
    }

    @Override
    public String getName() {
        return "scale";
    }

    private void drawScale(double micronsPerPixel,
                           PixelDimension bounds,
                           Graphics graphics) {

        ScaleLabel label = layoutLabel(micronsPerPixel,
                                       bounds,
                                       graphics.getFontMetrics());

        paintLabel(label,
                   graphics);
    }

    private static void paintLabel(ScaleLabel label,
                                   Graphics graphics) {

        // Every call comes from paint through drawScale with a Graphics2D, so the cast holds.
        Graphics2D g2 = (Graphics2D) graphics;

        // The previous paint is saved and restored at the end, so later drawing on this context
        // keeps it.
        Paint before = g2.getPaint();

        g2.setPaint(Color.yellow);
        g2.draw(label.outline);
        g2.setPaint(Color.gray);
        g2.fill(label.outline);

        // A white copy offset one pixel down and right, drawn under the black text, acts as a
        // shadow.
        g2.setPaint(Color.white);
        g2.drawString(label.text,
                      label.position.x + 1,
                      label.position.y + 1);
        g2.setPaint(Color.black);
        g2.drawString(label.text,
                      label.position.x,
                      label.position.y);

        g2.setPaint(before);
    }

    // rounds to one significant digit
    private static double roundToStep(double rawValue) {
        // Zero is handled first because log10(0) is negative infinity.
        if (rawValue == 0) return 0;

        // E.g. 11.5 gives order 10 and rint(1.15) = 1, so 10; rint rounds halves to even, so 6.5
        // gives 6.
        double order = Math.pow(10.0, Math.floor(Math.log10(rawValue)));

        return Math.rint(rawValue / order) * order;
    }

    @Override
    public void onChanged(PropertyContainer<MeasurementStateParameter> mutator, PropertyConditions<MeasurementStateParameter> changes) {

        // Only the show-scale flag triggers a refresh; other measurement changes are ignored here.
        if (changes.matches(MeasurementStateParameter.showScaleParameter)) {

            this.refresh();
        }
    }

    private boolean isLabelEnabled() {
        return true; // the label is always drawn
    }
}
