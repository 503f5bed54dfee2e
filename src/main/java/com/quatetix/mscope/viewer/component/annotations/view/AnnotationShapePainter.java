/*
 * Draws a list of annotation models onto a Graphics context by looking up a renderer keyed on the
 * runtime class name of each annotation's shape. The constructor fills that lookup once, with one
 * renderer per supported shape class, and every renderer gets the same two number formats.
 * paintAnnotations then filters the models, skips entries that cannot be drawn, and hands each
 * remaining model to its renderer together with a selected flag and a single-visible flag. After
 * construction the map is only read, so one painter can serve repeated paints.
 */
package com.quatetix.mscope.viewer.component.annotations.view;

import actiontrigger.AnnotationRenderer;
import actiontrigger.ArrowRenderer;
import actiontrigger.CountingRenderer;
import actiontrigger.FixArrowRenderer;
import actiontrigger.FixPointRenderer;
import actiontrigger.OvalRenderer;
import actiontrigger.PointRenderer;
import actiontrigger.PolygonRenderer;
import actiontrigger.PolylineRenderer;
import actiontrigger.RectangleRenderer;
import actiontrigger.RenderContext;
import actiontrigger.TapeRenderer;
import actiontrigger.Transformer;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.Arrow;
import com.quatetix.mscope.common.media.annotation.CountingShape;
import com.quatetix.mscope.common.media.annotation.FixArrowShape;
import com.quatetix.mscope.common.media.annotation.FixPointShape;
import com.quatetix.mscope.common.media.annotation.Oval;
import com.quatetix.mscope.common.media.annotation.Point;
import com.quatetix.mscope.common.media.annotation.Polygon;
import com.quatetix.mscope.common.media.annotation.Polyline;
import com.quatetix.mscope.common.media.annotation.Rectangle;
import com.quatetix.mscope.common.media.annotation.Tape;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnnotationShapePainter
{
    /**
     * Shared logger, used here only to warn about models that carry no annotation.
     */
    static final Logger logger = Logger.getLogger(AnnotationShapePainter.class);
    /** Shape to annotation renderer */
    private final Map<String, AnnotationRenderer> renderersByShape;

    /**
     * Both formats are handed unchanged to each of the ten renderers below, so all shapes format
     * their numbers the same way.
     */
    public AnnotationShapePainter(final NumberFormat numberFormatter, final NumberFormat keNumberFormatter)
    {
        // Keys come from Class.getName, so a lookup matches only the exact shape class; an
        // instance of a subclass of Rectangle would find no entry and would not be drawn.
        renderersByShape = new HashMap<String, AnnotationRenderer>();

        // register annotation shape renderers
        renderersByShape.put(Rectangle.class.getName(), new RectangleRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(Oval.class.getName(), new OvalRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(Arrow.class.getName(), new ArrowRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(FixArrowShape.class.getName(), new FixArrowRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(Point.class.getName(), new PointRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(FixPointShape.class.getName(), new FixPointRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(Tape.class.getName(), new TapeRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(Polygon.class.getName(), new PolygonRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(Polyline.class.getName(), new PolylineRenderer(numberFormatter, keNumberFormatter));
        renderersByShape.put(CountingShape.class.getName(), new CountingRenderer(numberFormatter, keNumberFormatter));
    }

    /**
     * Renders the annotations on the graphics context.
     *
     * @param annotationModel the list of annotations to render, if null nothing is drawed
     * @param g               graphics context
     * @param renderContext   current zoom, pan, rotation and scaling values
     * @param highlighted     if true, selected annotations are rendered as selected
     * @param filter          filter definition that determines which annotation shall be handled
     */
    public void paintAnnotations(final AnnotationModelList annotationModel, final Graphics g,
                                 final RenderContext renderContext,
                                 final boolean highlighted, final Transformer<AnnotationModel, Boolean> filter) {
        // Collects the models that pass the filter before anything is drawn, so the single-visible
        // flag can be based on how many passed.
        final List<AnnotationModel> filteredAnnotations = new ArrayList<AnnotationModel>();
        // A null list draws nothing and returns at once.
        if (annotationModel == null) {
            return;
        }

        for (final AnnotationModel model : annotationModel) {
            // The filter result is unboxed from Boolean, so the filter must not return null.
            if (filter.apply(model)) {
                filteredAnnotations.add(model);
            }
        }

        // render the annotations
        if (filteredAnnotations.size() > 0) {
            // Counts models that passed the filter, not those actually drawn: with two passing
            // models of which one is invisible, this is false even though only one shape is
            // painted.
            final boolean singleAnnotationVisible = (filteredAnnotations.size() == 1);
            for (final AnnotationModel a : filteredAnnotations) {
                // Null entries and invisible models are skipped before any renderer lookup.
                if (a == null || !a.isVisible()) {
                    continue;
                }

                // Selection styling needs both the caller's highlighted flag and the model's own
                // selection; with highlighted false, a selected model is drawn as unselected.
                final boolean selected = (highlighted && a.isSelected());
                final Annotation annotation = a.getAnnotation();
                // A model without an annotation is logged and skipped, so the remaining models are
                // still painted.
                if (annotation == null) {
                    logger.warn("Invalid annotation: " + a);
                    continue;
                }
                final AnnotationShape annotationShape = annotation.getShape();
                // groups have no shape to draw
                final AnnotationRenderer renderer = renderersByShape.get(annotationShape.getClass().getName());
                // A shape class with no entry in the map is skipped without a log entry.
                if (renderer != null) {
                    // The renderer receives the whole model rather than just the annotation.
                    renderer.render(a, g, renderContext, selected, singleAnnotationVisible);
                }
            }
        }
    }
}
