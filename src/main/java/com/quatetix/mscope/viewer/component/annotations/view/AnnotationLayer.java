package com.quatetix.mscope.viewer.component.annotations.view;

import actiontrigger.RenderContext;
import actiontrigger.RendererBase;
import actiontrigger.Transformer;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * A render layer for annotations.
 */
public class AnnotationLayer extends RendererBase {
    /**
     * annotations to render
     */
    private final AnnotationModelList annotationModel;

    /**
     * shall the annotations be rendered as interactable items?
     */
    private final ValueGetter<Boolean> enabledSupplier;

    /**
     * filter that decides which annotations are rendered
     */
    private final Transformer<AnnotationModel, Boolean> filter;

    /**
     * something that knows how to render annotations.
     */
    private final AnnotationShapePainter shapePainter;

    /**
     * Creates a new annotation layer.
     *
     * @param annotationModel the annotations to be rendered
     * @param enabledSupplier determines if this layer is currently enabled
     */
    public AnnotationLayer(final AnnotationModelList annotationModel, final ValueGetter<Boolean> enabledSupplier,
                           final NumberFormat areaNumberFormat,
                           final NumberFormat areaUnitFormat,
                           final Transformer<AnnotationModel, Boolean> filter) {
        this.annotationModel = annotationModel;
        this.enabledSupplier = enabledSupplier;
        this.filter = filter;
        this.shapePainter = new AnnotationShapePainter(areaNumberFormat, areaUnitFormat);
        // Every change notification from the model calls register(); destroy() removes this
        // observer again.
        annotationModel.addObserver(modelObserver);
    }

    @Override
    public void destroy() {
        try {
            // Detach from the model first; the finally block makes super.destroy() run even if
            // this removal throws.
            annotationModel.deleteObserver(modelObserver);
            // Dropping the reference stops the anonymous observer from keeping this layer
            // reachable.
            modelObserver = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public void render(final Graphics2D g, final Graphics2D g2, final Graphics2D g3, final RenderContext renderContext) {
        // Only the first graphics context is painted. The enabled value is passed as the
        // highlighted flag, so selected annotations are drawn as selected only while the layer is
        // enabled.
        shapePainter.paintAnnotations(annotationModel, g, renderContext, enabledSupplier.get2(), filter);
    }

    @Override
    public String getName() {
        return "annotations";
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * constructor registers it.
     */
    private Observer modelObserver = new Observer() {
        @Override
        public void update(final Observable o, final Object arg) {
            register();
        }
    };
}
