package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.CountingShape;
import com.quatetix.mscope.common.media.annotation.FixArrowShape;
import com.quatetix.mscope.common.media.annotation.FixPointShape;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.common.media.annotation.Point;
import com.quatetix.mscope.common.media.annotation.PolyPointShape;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;
import com.quatetix.mscope.viewer.component.annotations.AnnotationHitTester;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The mouse on the annotations of the image.
 * <ul>
 * <li>A new annotation that is open for editing and not drawn yet is drawn: a box or line shape by
 * dragging from one point to the other, a dot by a click, a polygon, polyline or counting by a click for
 * each point, ended by a double click.</li>
 * <li>The annotation open for editing is reshaped by dragging its handles (or, for point shapes, its
 * points) and moved by dragging it.</li>
 * <li>A click on an annotation selects it, a double click activates it; a click beside all annotations
 * deselects.</li>
 * </ul>
 * Only annotations the filter accepts are hit, and nothing is done while the handler is not enabled.
 */
public class AnnotationMouseHandler extends NoOpMouseListener implements Destroyable {

    private final ValueGetter<Frame2> coordinates;
    private final AnnotationModelList annotations;
    private final ValueGetter<Boolean> enabled;
    private final TypedActionContext<AnnotationModel> selectAction;
    private final TypedActionContext<AnnotationModel> activateAction;
    private final ModelFilter filter;

    /** the new annotation being drawn, or null */
    private AnnotationModel drawing;
    /** the annotation being reshaped or moved, or null */
    private AnnotationModel dragged;
    private AnnotationShape.Direction draggedHandle = AnnotationShape.Direction.NONE;
    private Point2D.Double draggedPoint;
    private RelativeLocation lastLocation;

    /**
     * @param viewport       the view's position on the slide (the mouse does not need it)
     * @param coordinates    the frame drawn in the view, whose layer gives the pixel size of the shapes
     * @param annotations    the annotations of the view
     * @param enabled        true while the user may change annotations on the image
     * @param selectAction   selects an annotation (null deselects)
     * @param activateAction activates an annotation (double click)
     * @param filter         the annotations the view shows
     */
    public AnnotationMouseHandler(ValueGetter<ImagePosition2> viewport, ValueGetter<Frame2> coordinates,
            AnnotationModelList annotations, ValueGetter<Boolean> enabled,
            TypedActionContext<AnnotationModel> selectAction, TypedActionContext<AnnotationModel> activateAction,
            ModelFilter filter) {
        this.coordinates = coordinates;
        this.annotations = annotations;
        this.enabled = enabled;
        this.selectAction = selectAction;
        this.activateAction = activateAction;
        this.filter = filter;
    }

    @Override
    public void destroy() {
        drawing = null;
        dragged = null;
    }

    @Override
    public String getName() {
        return "annotations";
    }

    /**
     * @return the size in pixels of the layer the mouse is on
     */
    private PixelDimension sizeOf(MouseLocation location) {
        Frame2 frame = coordinates != null ? coordinates.get2() : null;
        if (frame != null && frame.isValid() && !frame.getLayer().getSize().isDegenerate()) {
            return frame.getLayer().getSize();
        }
        return location.getImageSize();
    }

    private static boolean isEditable(AnnotationModel model) {
        return model != null && model.isEdited() && !model.getAnnotation().isReadonly();
    }

    @Override
    public boolean mousePressed(ImageDisplayMouseListener.Button button, MouseLocation location, ModifierSet modifiers,
            JComponent component) {
        if (button != ImageDisplayMouseListener.Button.BUTTON1 || location == MouseLocation.NO_MOUSE_LOCATION
                || !Boolean.TRUE.equals(enabled.get2())) {
            return false;
        }
        RelativeLocation where = location.getRelativeLocation();
        PixelDimension size = sizeOf(location);
        AnnotationModel selected = annotations.getSelected();
        if (drawing != null && (drawing != selected || !isEditable(drawing))) {
            drawing = null;
        }
        if (drawing == null && isEditable(selected) && selected.isNew()
                && !(selected.getAnnotation().getShape() instanceof GroupShape)
                && !selected.getAnnotation().getShape().isDrawn()) {
            drawing = selected;
        }
        if (drawing != null) {
            startOrContinueDrawing(drawing, where);
            return true;
        }
        if (isEditable(selected) && grab(selected, where, size)) {
            return true;
        }
        return false;
    }

    private void startOrContinueDrawing(AnnotationModel model, RelativeLocation where) {
        AnnotationShape shape = model.getAnnotation().getShape();
        if (shape instanceof AbstractDualPointShape) {
            AbstractDualPointShape line = (AbstractDualPointShape) shape;
            line.setX1(where.getX());
            line.setY1(where.getY());
            line.setX2(where.getX());
            line.setY2(where.getY());
        } else if (shape instanceof Point) {
            ((Point) shape).setX(where.getX());
            ((Point) shape).setY(where.getY());
            drawing = null;
        } else if (shape instanceof FixPointShape || shape instanceof FixArrowShape) {
            if (shape instanceof FixPointShape) {
                ((FixPointShape) shape).setTargetLocation(where);
                ((FixPointShape) shape).setLength(5);
            } else {
                ((FixArrowShape) shape).setTargetLocation(where);
                ((FixArrowShape) shape).setLength(30);
            }
            drawing = null;
        } else if (shape instanceof PolyPointShape) {
            ((PolyPointShape) shape).addPoint(new Point2D.Double(where.getX(), where.getY()));
        }
        model.markModified();
    }

    /**
     * Takes hold of a handle, a point or the whole of the annotation under the mouse.
     *
     * @return true when the annotation is under the mouse
     */
    private boolean grab(AnnotationModel model, RelativeLocation where, PixelDimension size) {
        Annotation annotation = model.getAnnotation();
        AnnotationShape shape = annotation.getShape();
        PixelLocation pixel = new PixelLocation(where, size);
        draggedHandle = AnnotationHitTester.findDirection(shape, pixel, size);
        draggedPoint = null;
        if (draggedHandle == AnnotationShape.Direction.NONE && shape instanceof PolyPointShape) {
            draggedPoint = findPoint((PolyPointShape) shape, pixel, size);
        }
        if (draggedHandle != AnnotationShape.Direction.NONE || draggedPoint != null
                || annotation.containsPoint(where, size)) {
            dragged = model;
            lastLocation = where;
            return true;
        }
        return false;
    }

    private static Point2D.Double findPoint(PolyPointShape shape, PixelLocation pixel, PixelDimension size) {
        for (Point2D.Double point : shape.getPoints()) {
            double dx = point.getX() * size.getWidth() - pixel.getX();
            double dy = point.getY() * size.getHeight() - pixel.getY();
            if (dx * dx + dy * dy < AnnotationHitTester.hitRadiusSquared) {
                return point;
            }
        }
        return null;
    }

    @Override
    public boolean mouseDragged(ImageDisplayMouseListener.Button button, MouseLocation location, ModifierSet modifiers,
            ImageDisplayMouseListener.MotionOrigin origin, JComponent component) {
        if (location == MouseLocation.NO_MOUSE_LOCATION) {
            return drawing != null || dragged != null;
        }
        RelativeLocation where = location.getRelativeLocation().clamped();
        if (drawing != null) {
            AnnotationShape shape = drawing.getAnnotation().getShape();
            if (shape instanceof AbstractDualPointShape) {
                ((AbstractDualPointShape) shape).setX2(where.getX());
                ((AbstractDualPointShape) shape).setY2(where.getY());
                drawing.markModified();
            }
            return true;
        }
        if (dragged != null) {
            reshape(dragged, where, sizeOf(location));
            return true;
        }
        return false;
    }

    private void reshape(AnnotationModel model, RelativeLocation where, PixelDimension size) {
        AnnotationShape shape = model.getAnnotation().getShape();
        if (draggedHandle != AnnotationShape.Direction.NONE) {
            if (shape instanceof AbstractDualPointShape) {
                ((AbstractDualPointShape) shape).setHandleLocation(where, draggedHandle, size);
            } else if (shape instanceof FixArrowShape) {
                ((FixArrowShape) shape).setHandleLocation(where, draggedHandle, size);
            } else if (shape instanceof FixPointShape) {
                ((FixPointShape) shape).setRadiusHandleLocation(where, size);
            }
        } else if (draggedPoint != null) {
            draggedPoint.setLocation(where.getX(), where.getY());
            ((PolyPointShape) shape).refreshCache();
        } else {
            shape.move(where.getX() - lastLocation.getX(), where.getY() - lastLocation.getY());
        }
        lastLocation = where;
        model.markModified();
    }

    @Override
    public boolean mouseReleased(ImageDisplayMouseListener.Button button, MouseLocation location, ModifierSet modifiers,
            JComponent component) {
        boolean consumed = false;
        if (drawing != null) {
            consumed = true;
            if (drawing.getAnnotation().getShape() instanceof AbstractDualPointShape) {
                // a box or line is drawn with one drag; one of no size is drawn again
                drawing = null;
            }
        }
        if (dragged != null) {
            dragged = null;
            draggedPoint = null;
            draggedHandle = AnnotationShape.Direction.NONE;
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean mouseClicked(ImageDisplayMouseListener.Button button, int count, MouseLocation location,
            ModifierSet modifiers, JComponent component) {
        if (button != ImageDisplayMouseListener.Button.BUTTON1 || location == MouseLocation.NO_MOUSE_LOCATION) {
            return false;
        }
        if (drawing != null) {
            if (count >= 2) {
                finishPointShape(drawing);
            }
            return true;
        }
        AnnotationModel hit = findHit(location.getRelativeLocation(), sizeOf(location));
        if (count >= 2) {
            if (hit != null) {
                activateAction.apply(hit, "user");
                return true;
            }
            return false;
        }
        if (hit != null) {
            selectAction.apply(hit, "user");
            return true;
        }
        if (annotations.getSelected() != null && !isEditable(annotations.getSelected())) {
            selectAction.apply(null, "user");
        }
        return false;
    }

    /**
     * Ends the drawing of a polygon, polyline or counting, dropping the point the second click of the
     * double click added.
     */
    private void finishPointShape(AnnotationModel model) {
        AnnotationShape shape = model.getAnnotation().getShape();
        if (shape instanceof PolyPointShape) {
            PolyPointShape points = (PolyPointShape) shape;
            List<Point2D.Double> all = points.getPoints();
            int n = all.size();
            if (n >= 2 && all.get(n - 1).equals(all.get(n - 2))) {
                points.removeLast();
            }
            if (shape instanceof CountingShape ? points.getPointCount() >= 1 : points.getPointCount() >= 2) {
                drawing = null;
            }
            model.markModified();
        }
    }

    /**
     * @return the topmost annotation the filter accepts under the location, or null
     */
    private AnnotationModel findHit(RelativeLocation where, PixelDimension size) {
        List<AnnotationModel> candidates = new ArrayList<AnnotationModel>();
        for (AnnotationModel model : annotations) {
            candidates.add(model);
        }
        for (int i = candidates.size() - 1; i >= 0; i--) {
            AnnotationModel model = candidates.get(i);
            Annotation annotation = model.getAnnotation();
            if (annotation.getShape() instanceof GroupShape || !model.matches(filter)) {
                continue;
            }
            if (AnnotationHitTester.isAnnotationHit(where, annotation, size)) {
                return model;
            }
        }
        return null;
    }
}
