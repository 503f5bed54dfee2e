/*
 * Works out, once in the constructor, how a view maps onto its layer. It finds the rotated layer's
 * bounding size, the view window's offset inside that box, and a single transform from layer
 * pixels to view pixels. getBounds maps the view corners back to give the visible part as
 * fractions of the layer, and the point factory converts points in both directions. Equality uses
 * only the request and the ready flag.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * The frame of the image of a view: the part of a layer around the requested centre, rotated by
 * the requested rotation, at the size of the view.
 * <p/>
 * The rotated layer lies in its bounding box (see {@link LayoutTransforms}); the view image is the
 * part of the bounding box whose centre is the rotated request centre.
 */
public class ViewFrame implements Frame2 {

    private final ImageRequest request;
    private final boolean ready;
    private final PixelDimension boundingSize;
    /**
     * Top-left of the view window inside the bounding box, in box pixels.
     */
    private final PixelLocation offset;
    private final AffineTransform layerToView;

    /**
     * @param request the request of the view
     * @param ready   true when everything of the view has been drawn
     */
    public ViewFrame(ImageRequest request, boolean ready) {
        this.request = request;
        this.ready = ready;
        PixelDimension layerSize = request.getImage().getSize();
        MediaExtractOptions rotation = request.getRotation();
        this.boundingSize = LayoutTransforms.rotateSize(layerSize, rotation);
        AffineTransform toBox = LayoutTransforms.rotation(layerSize, rotation);
        // The centre is given in layer pixels and is rotated into box pixels, so the window can be
        // centred on it there.
        Point2D center = toBox.transform(new Point2D.Double(request.getCenter().getX(), request.getCenter().getY()), null);
        PixelDimension viewSize = request.getViewSize();
        // Example: a box centre of (500, 300) with a 200 by 100 view gives an offset of (400,
        // 250).
        this.offset = new PixelLocation((int) Math.round(center.getX() - viewSize.getWidth() / 2.0),
                (int) Math.round(center.getY() - viewSize.getHeight() / 2.0));
        // concatenate makes toBox apply first and the shift second, so a layer point is rotated
        // and then moved into view pixels.
        this.layerToView = AffineTransform.getTranslateInstance(-offset.getX(), -offset.getY());
        this.layerToView.concatenate(toBox);
    }

    /**
     * @return the request of the view
     */
    public ImageRequest getRequest() {
        return request;
    }

    /**
     * @return the transform from layer pixels to view pixels
     */
    public AffineTransform getLayerToView() {
        // Returns a copy so callers cannot change the frame's own transform.
        return new AffineTransform(layerToView);
    }

    @Override
    public PixelDimension getSize() {
        return request.getViewSize();
    }

    @Override
    public PixelLocation getOffset() {
        return offset;
    }

    @Override
    public PixelDimension getBoundingSize() {
        return boundingSize;
    }

    @Override
    public DoubleRect getBounds() {
        PixelDimension layerSize = request.getImage().getSize();
        // A degenerate layer returns empty before the divisions by its width and height below.
        if (layerSize.isDegenerate()) {
            return DoubleRect.EMPTY;
        }
        PixelDimension viewSize = getSize();
        // The view corners as x, y pairs are mapped back in place to layer pixels. Under rotation
        // they form a tilted rectangle, so the min and max of all four are taken.
        double[] corners = {0, 0, viewSize.getWidth(), 0, viewSize.getWidth(), viewSize.getHeight(), 0, viewSize.getHeight()};
        try {
            layerToView.createInverse().transform(corners, 0, corners, 0, 4);
        } catch (NoninvertibleTransformException e) {
            return DoubleRect.EMPTY;
        }
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < corners.length; i += 2) {
            minX = Math.min(minX, corners[i]);
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
        }
        // Clamped to the layer and divided by its size: for a layer 1000 wide with x running from
        // -50 to 400, x0 is 0 and x1 is 0.4.
        double x0 = Math.max(0, minX) / layerSize.getWidth();
        double y0 = Math.max(0, minY) / layerSize.getHeight();
        double x1 = Math.min(layerSize.getWidth(), maxX) / layerSize.getWidth();
        double y1 = Math.min(layerSize.getHeight(), maxY) / layerSize.getHeight();
        // A view lying wholly outside the layer leaves no overlap.
        if (x1 <= x0 || y1 <= y0) {
            return DoubleRect.EMPTY;
        }
        return new DoubleRect(x0, y0, x1 - x0, y1 - y0);
    }

    @Override
    public Layer getLayer() {
        return request.getImage();
    }

    @Override
    public MediaExtractOptions getExtractOptions() {
        return request.getRotation();
    }

    @Override
    public PointFactory getPointFactory() {
        // Each call builds a new factory over this transform, and each factory computes its own
        // inverse on first use.
        return new TransformPointFactory(layerToView);
    }

    @Override
    public FrameMetrics getMetrics() {
        return FrameMetrics.of(request.getImage());
    }

    @Override
    public boolean isValid() {
        return !request.getImage().isEmpty() && !request.getViewSize().isDegenerate();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewFrame)) {
            return false;
        }
        ViewFrame that = (ViewFrame) o;
        // offset, boundingSize and layerToView are left out because the constructor derives them
        // from the request alone.
        return ready == that.ready && ObjectUtil.nullSafeEquals(request, that.request);
    }

    @Override
    public int hashCode() {
        return 31 * (request != null ? request.hashCode() : 0) + (ready ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ViewFrame {request: " + request + ", offset: " + offset + ", ready: " + ready + '}';
    }

    /**
     * Maps points between layer pixels (untransformed) and view pixels (transformed).
     */
    private static final class TransformPointFactory implements PointFactory {

        private final AffineTransform forward;
        private AffineTransform inverse;

        private TransformPointFactory(AffineTransform forward) {
            this.forward = forward;
        }

        private AffineTransform inverse() {
            if (inverse == null) {
                try {
                    inverse = forward.createInverse();
                } catch (NoninvertibleTransformException e) {
                    // A non-invertible forward transform falls back to the identity, so
                    // view-to-layer mappings return the point unchanged instead of throwing.
                    inverse = new AffineTransform();
                }
            }
            return inverse;
        }

        private static PixelLocation apply(AffineTransform transform, double x, double y) {
            Point2D point = transform.transform(new Point2D.Double(x, y), null);
            // Rounds to the nearest whole pixel: 10.5 becomes 11 and -10.5 becomes -10.
            return new PixelLocation((int) Math.round(point.getX()), (int) Math.round(point.getY()));
        }

        /**
         * transform and pointAt map layer to view; the other methods map view to layer through the
         * inverse.
         */
        @Override
        public PixelLocation transform(PixelLocation p) {
            return apply(forward, p.getX(), p.getY());
        }

        @Override
        public PixelLocation pointAt(int x, int y) {
            return apply(forward, x, y);
        }

        @Override
        public PixelLocation fromPoint2D(Point2D p) {
            return apply(inverse(), p.getX(), p.getY());
        }

        @Override
        public PixelLocation transformedPointAt(int x, int y) {
            return apply(inverse(), x, y);
        }

        @Override
        public RelativeLocation relativeLocationAt(int x, int y, PixelDimension mediaDimension) {
            // Maps the view point back to layer pixels, then makes it relative to the given media
            // size.
            return new RelativeLocation(transformedPointAt(x, y), mediaDimension);
        }

        @Override
        public PixelLocation transformedPoint(double x, double y) {
            return apply(inverse(), x, y);
        }
    }
}
