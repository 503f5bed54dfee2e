/*
 * Item model for a non-group annotation. Its label carries a modified marker and, for poly-point
 * shapes, a point count. It is checked according to the transformer and is expanded unless the
 * annotation is new. Any notification from its own model recomputes both flags and fires CHANGED.
 * Selection events from the sibling list also fire CHANGED. It is active when it is selected or
 * when the list's child of this model is selected.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.Transformer;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.annotation.PolyPointShape;
import com.quatetix.mscope.commonviewer.common.model.event.ElementSelectionEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.util.Observable;
import java.util.Observer;

class ElementItemModel extends AnnotationViewBase {

    /**
     * Kept here because the base class's model field is private.
     */
    private final AnnotationModel model;
    private final AnnotationModelList siblings;

    ElementItemModel(
            AnnotationModel model,
            AnnotationModelList siblings,
            ValueSource2<AnnotationModel> selectedModel,
            ValueSource2<Boolean> expandedSource,
            Transformer<AnnotationModel, Boolean> checkedStates) {
        super(model, selectedModel, expandedSource, checkedStates);
        this.model = model;
        this.siblings = siblings;

        model.addObserver(modelObserver);
        siblings.addObserver(selectionObserver);
        // The first values are computed quietly, because updateChecked and updateExpanded fire no
        // events themselves.
        updateChecked();
        updateExpanded();
    }

    @Override
    public void destroy() {
        try {
            siblings.deleteObserver(selectionObserver);
            selectionObserver = null;
            model.deleteObserver(modelObserver);
            modelObserver = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public boolean isActive() {
        if (isSelected()) {
            return true;
        }
        // If the sibling list reports a child for this model, the item counts as active while that
        // child is the current selection.
        AnnotationModel childModel = siblings.getChild(model);
        if (childModel != null) {
            return selectedModel.get2() == childModel;
        }
        return false;
    }

    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder();
        if (model.isModified()) {
            builder.append("* ");
        }
        builder.append(model.getAnnotation().getTitle());
        // shape type 13 is a poly point shape
        if (model.getAnnotation().getShape().getShapeType() == 13) {
            // A modified poly-point annotation titled "Path" with 5 points gives "* Path (5)".
            builder.append(" (")
                    .append(((PolyPointShape) model.getAnnotation().getShape()).getPointCount())
                    .append(")");
        }
        return builder.toString();
    }

    @Override
    public boolean computeChecked() {
        return checkedStates.apply(model);
    }

    @Override
    protected boolean computeExpanded() {
        // New annotations start collapsed.
        return !model.isNew();
    }

    private Observer modelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            updateChecked();
            updateExpanded();
            // Fires CHANGED on every model notification, even when neither flag changed.
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    };

    private Observer selectionObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Other argument types and event names are ignored.
            if (arg instanceof ElementSelectionEvent) {
                String name = ((ElementSelectionEvent) arg).getName();
                if ("ELEMENT_SELECTED".equals(name)
                        || "ELEMENT_UNSELECTED".equals(name)) {
                    fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
                }
            }
        }
    };
}
