package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.Oval;
import com.quatetix.mscope.common.media.annotation.PolyPointShape;
import com.quatetix.mscope.common.media.annotation.Polygon;
import com.quatetix.mscope.common.media.annotation.Polyline;
import com.quatetix.mscope.common.media.annotation.Rectangle;
import com.quatetix.mscope.common.media.annotation.Tape;
import com.quatetix.mscope.common.media.annotation.Arrow;
import com.quatetix.mscope.common.media.annotation.TextPosition;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws one kind of annotation shape over the image.
 * <p>
 * The graphics draw in the pixels of the layer shown (the relative coordinates of the shapes times
 * the layer size); line widths and fixed sizes are in those pixels. Texts are drawn upright. The
 * area and perimeter shown are measured on the slide: in micrometres when the pixel size of the slide
 * is known, else in pixels of the full resolution.
 */
public abstract class AnnotationRenderer {

    private static final int HANDLE_SIZE = 7;
    private static final int HIGHLIGHT_WIDTH = 6;
    private static final int TEXT_MARGIN = 4;

    /** formats areas */
    protected final NumberFormat areaFormat;
    /** formats lengths and perimeters */
    protected final NumberFormat lengthFormat;

    protected AnnotationRenderer(NumberFormat areaFormat, NumberFormat lengthFormat) {
        this.areaFormat = areaFormat;
        this.lengthFormat = lengthFormat;
    }

    /**
     * Draws the annotation.
     *
     * @param model    the annotation
     * @param g        the graphics, in layer pixels
     * @param context  the view drawn
     * @param selected true to draw the annotation highlighted, with its handles
     * @param single   true when the annotation is the only one drawn
     */
    public void render(AnnotationModel model, Graphics g, RenderContext context, boolean selected, boolean single) {
        Annotation annotation = model.getAnnotation();
        AnnotationShape shape = annotation.getShape();
        PixelDimension size = context.getSurface().getSize();
        if (shape == null || size.isDegenerate()) {
            return;
        }
        Shape outline = createOutline(shape, size, annotation);
        if (outline == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int lineWidth = Math.max(1, annotation.getLineWidth());
            if (selected) {
                g2.setColor(color(annotation.getHighlightColor(), annotation.getHighlightOpacity()));
                g2.setStroke(new BasicStroke(lineWidth + HIGHLIGHT_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2.draw(outline);
            }
            if (isSurface() && annotation.getFillOpacity() > 0) {
                g2.setColor(color(annotation.getFillColor(), annotation.getFillOpacity()));
                g2.fill(outline);
            }
            g2.setColor(color(annotation.getLineColor(), 100));
            g2.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.draw(outline);
            drawDecorations(g2, annotation, size);
            if (selected) {
                drawHandles(g2, shape.getHandles(size));
            }
            drawTexts(g2, annotation, size, getTextLines(annotation, context.getSurface().getMetadata()));
        } finally {
            g2.dispose();
        }
    }

    /**
     * @return the outline of the shape in layer pixels, or null when there is nothing to draw yet
     */
    protected abstract Shape createOutline(AnnotationShape shape, PixelDimension size, Annotation annotation);

    /**
     * @return true for shapes that enclose a surface, which is filled and has an area
     */
    protected boolean isSurface() {
        return false;
    }

    /**
     * Draws what goes with the outline (arrow heads, markers); the stroke and colour of the line are set.
     */
    protected void drawDecorations(Graphics2D g, Annotation annotation, PixelDimension size) {
    }

    /**
     * @return the measurement texts shown with the shape
     */
    protected List<String> getMeasurements(Annotation annotation, Metadata metadata) {
        List<String> lines = new ArrayList<String>();
        if (metadata == null) {
            return lines;
        }
        // the formats write the unit
        if (isSurface() && annotation.isShowArea()) {
            lines.add(areaFormat.format(computeArea(annotation.getShape(), metadata)));
        }
        if (annotation.isShowPerimeter() && hasPerimeter()) {
            lines.add(lengthFormat.format(computePerimeter(annotation.getShape(), metadata)));
        }
        return lines;
    }

    /**
     * @return true when the shape has a length or perimeter worth showing
     */
    protected boolean hasPerimeter() {
        return isSurface();
    }

    private List<String> getTextLines(Annotation annotation, Metadata metadata) {
        List<String> lines = new ArrayList<String>();
        if (annotation.isShowTitle() && !MediaStrings.isEmpty(annotation.getTitle())) {
            lines.add(annotation.getTitle());
        }
        lines.addAll(getMeasurements(annotation, metadata));
        return lines;
    }

    private void drawHandles(Graphics2D g, Map<AnnotationShape.Direction, PixelLocation> handles) {
        if (handles == null) {
            return;
        }
        g.setStroke(new BasicStroke(1));
        for (PixelLocation handle : handles.values()) {
            int x = handle.getX() - HANDLE_SIZE / 2;
            int y = handle.getY() - HANDLE_SIZE / 2;
            g.setColor(Color.WHITE);
            g.fillRect(x, y, HANDLE_SIZE, HANDLE_SIZE);
            g.setColor(Color.BLACK);
            g.drawRect(x, y, HANDLE_SIZE, HANDLE_SIZE);
        }
    }

    private void drawTexts(Graphics2D g, Annotation annotation, PixelDimension size, List<String> lines) {
        if (lines.isEmpty()) {
            return;
        }
        TextPosition position = toTextPosition(annotation.getTitlePlacement());
        PixelLocation anchor = annotation.getShape().getTextAnchorAt(position, size);
        if (anchor == null || anchor == PixelLocation.NO_PIXEL_LOCATION) {
            return;
        }
        if (position == null || position == TextPosition.NONE) {
            position = annotation.getShape().getDefaultTextPosition();
        }
        Point2D onView = g.getTransform().transform(new Point2D.Double(anchor.getX(), anchor.getY()), null);
        g.setTransform(new AffineTransform());
        g.setFont(Annotation.getFont(annotation));
        FontMetrics metrics = g.getFontMetrics();
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        int lineHeight = metrics.getHeight();
        int height = lineHeight * lines.size();
        double x = onView.getX();
        double y = onView.getY();
        switch (position) {
            case TOP_LEFT: case LEFT: case BOTTOM_LEFT:
                x -= width + TEXT_MARGIN;
                break;
            case TOP_RIGHT: case RIGHT: case BOTTOM_RIGHT:
                x += TEXT_MARGIN;
                break;
            default:
                x -= width / 2.0;
        }
        switch (position) {
            case TOP_LEFT: case TOP: case TOP_RIGHT:
                y -= height + TEXT_MARGIN;
                break;
            case BOTTOM_LEFT: case BOTTOM: case BOTTOM_RIGHT:
                y += TEXT_MARGIN;
                break;
            default:
                y -= height / 2.0;
        }
        int left = (int) Math.round(x);
        int top = (int) Math.round(y);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
        g.setColor(Color.WHITE);
        g.fillRect(left - 2, top, width + 4, height);
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(color(annotation.getTextColor(), 100));
        int baseline = top + metrics.getAscent();
        for (String line : lines) {
            g.drawString(line, left, baseline);
            baseline += lineHeight;
        }
    }

    /**
     * @return the text position of a stored title placement (row * 10 + column, -1 for none)
     */
    public static TextPosition toTextPosition(int placement) {
        switch (placement) {
            case 0: return TextPosition.TOP_LEFT;
            case 1: return TextPosition.TOP;
            case 2: return TextPosition.TOP_RIGHT;
            case 10: return TextPosition.LEFT;
            case 11: return TextPosition.CENTER;
            case 12: return TextPosition.RIGHT;
            case 20: return TextPosition.BOTTOM_LEFT;
            case 21: return TextPosition.BOTTOM;
            case 22: return TextPosition.BOTTOM_RIGHT;
            default: return TextPosition.NONE;
        }
    }

    /**
     * @return the colour of a 0xRRGGBB value at an opacity in percent
     */
    protected static Color color(int rgb, int opacityPercent) {
        int alpha = (int) Math.round(Math.max(0, Math.min(100, opacityPercent)) * 2.55);
        return new Color((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha);
    }

    /**
     * @return the point of relative coordinates in layer pixels
     */
    protected static Point2D.Double toPixels(double x, double y, PixelDimension size) {
        return new Point2D.Double(x * size.getWidth(), y * size.getHeight());
    }

    /**
     * @return the outline of a rectangle or an oval: the box that the shape's two points span once the shape
     *         is turned back by its rotation, turned again (as the shape's hit test sees it)
     */
    protected static Shape boxOutline(AbstractDualPointShape shape, PixelDimension size, boolean oval) {
        Pair<AffineMatrix, AffineMatrix> t = shape.getTransforms(size);
        MutablePoint a = t.first.transform(new MutablePoint(shape.getX1() * size.getWidth(), shape.getY1() * size.getHeight()));
        MutablePoint b = t.first.transform(new MutablePoint(shape.getX2() * size.getWidth(), shape.getY2() * size.getHeight()));
        Rectangle2D box = new Rectangle2D.Double(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()),
                Math.abs(b.getX() - a.getX()), Math.abs(b.getY() - a.getY()));
        Shape unturned = oval ? new Ellipse2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()) : box;
        if (shape.getRotation() == 0) {
            return unturned;
        }
        Path2D outline = new Path2D.Double();
        double[] point = new double[6];
        for (PathIterator it = unturned.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            int segment = it.currentSegment(point);
            if (segment == PathIterator.SEG_CLOSE) {
                outline.closePath();
                continue;
            }
            MutablePoint turned = t.second.transform(new MutablePoint(point[0], point[1]));
            if (segment == PathIterator.SEG_MOVETO) {
                outline.moveTo(turned.getX(), turned.getY());
            } else {
                outline.lineTo(turned.getX(), turned.getY());
            }
        }
        return outline;
    }

    /**
     * @return the outline turned by the rotation about the centre of the box of the two points
     */
    protected static Shape rotate(Shape outline, double rotation, Point2D p1, Point2D p2) {
        if (rotation == 0) {
            return outline;
        }
        return AffineTransform.getRotateInstance(rotation, (p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2)
                .createTransformedShape(outline);
    }

    // - measurements --------------------------------------------------------

    /**
     * @return the area of the shape on the slide, in square micrometres (square pixels of the full
     *         resolution when the pixel size is not known); 0 for shapes without surface
     */
    public static double computeArea(AnnotationShape shape, Metadata metadata) {
        double[] scale = scale(metadata);
        if (scale == null) {
            return 0;
        }
        if (shape instanceof Rectangle || shape instanceof Oval) {
            AbstractDualPointShape box = (AbstractDualPointShape) shape;
            double w = Math.abs(box.getX2() - box.getX1()) * scale[0];
            double h = Math.abs(box.getY2() - box.getY1()) * scale[1];
            return shape instanceof Oval ? Math.PI * w * h / 4 : w * h;
        }
        if (shape instanceof Polygon) {
            List<Point2D.Double> points = ((PolyPointShape) shape).getPoints();
            double sum = 0;
            for (int i = 0; i < points.size(); i++) {
                Point2D.Double a = points.get(i);
                Point2D.Double b = points.get((i + 1) % points.size());
                sum += a.getX() * scale[0] * b.getY() * scale[1] - b.getX() * scale[0] * a.getY() * scale[1];
            }
            return Math.abs(sum) / 2;
        }
        return 0;
    }

    /**
     * @return the perimeter of the shape on the slide (the length of a line), in micrometres (pixels of
     *         the full resolution when the pixel size is not known); 0 for points
     */
    public static double computePerimeter(AnnotationShape shape, Metadata metadata) {
        double[] scale = scale(metadata);
        if (scale == null) {
            return 0;
        }
        if (shape instanceof Rectangle || shape instanceof Oval) {
            AbstractDualPointShape box = (AbstractDualPointShape) shape;
            double w = Math.abs(box.getX2() - box.getX1()) * scale[0];
            double h = Math.abs(box.getY2() - box.getY1()) * scale[1];
            if (shape instanceof Rectangle) {
                return 2 * (w + h);
            }
            double a = w / 2;
            double b = h / 2;
            return Math.PI * (3 * (a + b) - Math.sqrt((3 * a + b) * (a + 3 * b)));
        }
        if (shape instanceof Tape || shape instanceof Arrow) {
            AbstractDualPointShape line = (AbstractDualPointShape) shape;
            return Math.hypot((line.getX2() - line.getX1()) * scale[0], (line.getY2() - line.getY1()) * scale[1]);
        }
        if (shape instanceof Polygon || shape instanceof Polyline) {
            List<Point2D.Double> points = ((PolyPointShape) shape).getPoints();
            double length = 0;
            int segments = shape instanceof Polygon ? points.size() : points.size() - 1;
            for (int i = 0; i < segments; i++) {
                Point2D.Double a = points.get(i);
                Point2D.Double b = points.get((i + 1) % points.size());
                length += Math.hypot((b.getX() - a.getX()) * scale[0], (b.getY() - a.getY()) * scale[1]);
            }
            return length;
        }
        return 0;
    }

    /**
     * @return the size of the slide in the unit of measurement, or null when not known
     */
    private static double[] scale(Metadata metadata) {
        if (metadata == null || metadata.getSize() == null || metadata.getSize().isDegenerate()) {
            return null;
        }
        double pixelSize = metadata.getPixelSize() > 0 ? metadata.getPixelSize() : 1;
        return new double[] { metadata.getSize().getWidth() * pixelSize, metadata.getSize().getHeight() * pixelSize };
    }

    /**
     * Stores the area and perimeter of the annotation's shape, measured on the slide.
     */
    public static void updateMeasurements(Annotation annotation, Metadata metadata) {
        if (annotation.getShape() != null && scale(metadata) != null) {
            annotation.setArea(computeArea(annotation.getShape(), metadata));
            annotation.setPerimeter(computePerimeter(annotation.getShape(), metadata));
        }
    }
}
