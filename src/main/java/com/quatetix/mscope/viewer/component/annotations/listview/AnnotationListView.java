/*
 * Shows the annotation list: an AnnotationHolderContainer inside a scroll pane, with one element
 * view per AnnotationModel in the view model's list. It listens to the view model, and a RESET
 * event runs rebuildElements, which keeps cached views, creates views for new models and destroys
 * views of removed ones. Each group view goes into the top-level container, and the non-group
 * views after it go into that group view. Mouse clicks on the scroll pane fire deselect and select
 * actions. destroy destroys every element view and then unregisters from the view model.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.ActionBuilder;
import actiontrigger.ConstantAction;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.DeselectOnEmptyClickScrollPane;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.listener.MouseListenerFactory;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.awt.BorderLayout;
import java.awt.Point;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AnnotationListView extends JPanel implements Destroyable, ModelListener {

    private final AnnotationListViewModel viewModel;
    private final ActionBuilder<AnnotationAction> annotationActionSet;
    /**
     * Views cached by model across rebuilds, so that existing views are refreshed instead of
     * recreated.
     */
    private final Map<AnnotationModel, AnnotationElementView> elementViews = new HashMap<>();
    private final boolean showMetaData;
    /**
     * Set in initUi, which may run later on the EDT; null until then.
     */
    private AnnotationHolderContainer annotationsHolder;
    private JScrollPane scrollpane;

    public AnnotationListView(AnnotationListViewModel viewModel,
            ActionBuilder<AnnotationAction> annotationActionSet,
            boolean showMetaData) {
        super();
        this.viewModel = viewModel;
        this.annotationActionSet = annotationActionSet;
        this.showMetaData = showMetaData;
        viewModel.addListener(this);
        initUi();
    }

    @Override
    public void destroy() {
        destroyElements();
        viewModel.removeListener(this);
    }

    private void initUi() {
        // Re-posts itself to the event dispatch thread and returns when called from another
        // thread, so the scroll pane and the first build happen on the EDT.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    initUi();
                }
            });
            return;
        }
        setLayout(new BorderLayout());
        annotationsHolder = new AnnotationHolderContainer(annotationActionSet);
        scrollpane = new DeselectOnEmptyClickScrollPane(annotationsHolder, annotationActionSet.createEnumAction(AnnotationAction.deselectAction));
        add(scrollpane, BorderLayout.CENTER);
        // The select action is applied with a constant null value on mouse events on the scroll
        // pane.
        scrollpane.addMouseListener(MouseListenerFactory.forAction(
                new ConstantAction<>(annotationActionSet.createTypedAction(AnnotationAction.selectAction), null)));
        rebuildElements();
    }

    private void destroyElements() {
        annotationsHolder.resetSlots();
        for (Destroyable destroyable : elementViews.values()) {
            destroyable.destroy();
        }
    }

    private void rebuildElements() {
        // Captured before the content is cleared, so the scroll position can be restored after
        // relayout.
        final Point viewPosition = scrollpane.getViewport().getViewPosition();
        this.annotationsHolder.resetSlots();
        // Starts with every cached model; each one still in the list is removed below, which
        // leaves the models whose views must be destroyed.
        Set<AnnotationModel> previousAnnotations = new HashSet<>(elementViews.keySet());
        // Local target for non-group views, which shadows the field. It is the top-level container
        // until a group view appears and then that group view. For [a, G1, b, c, G2, d]: a, G1 and
        // G2 go top-level, b and c into G1, and d into G2.
        AnnotationHolder annotationsHolder = this.annotationsHolder;
        for (AnnotationModel model : viewModel.getModelList()) {
            AnnotationElementView view = elementViews.get(model);
            if (view == null) {
                //view has to be created if the given model was recently added to the model list
                if (model.getAnnotation().getShape() instanceof GroupShape) {
                    GroupItemModel groupItem = viewModel.createGroupView(model);
                    view = new AnnotationGroupView(groupItem, viewModel.getModelList(), annotationActionSet, showMetaData);
                } else {
                    ElementItemModel elementItem = viewModel.createElementView(model);
                    view = new AnnotationElementView(elementItem, viewModel.getModelList(), annotationActionSet, showMetaData);
                }
                elementViews.put(model, view);
            } else {
                //view exists which means it has to be refreshed (no need to recreate it from scratch)
                view.refreshState();
                previousAnnotations.remove(model);
            }
            // The group view is added to the top level first, then becomes the target, and its
            // slots are cleared before its members arrive.
            if (view instanceof AnnotationHolder) {
                this.annotationsHolder.addElementView(view);
                annotationsHolder = (AnnotationHolder) view;
                annotationsHolder.resetSlots();
            } else {
                annotationsHolder.addElementView(view);
            }
        }
        //as all exisiting views were refreshed above, now we can identify which views have no corresponding model anymore (annotations were removed)
        //unnecessary views are cleared
        for (AnnotationModel model : previousAnnotations) {
            // remove returns the cached view, which is then destroyed.
            elementViews.remove(model).destroy();
        }
        revalidate();
        repaint();
        // Restoring the position is deferred until the revalidation queued above has laid out the
        // new content; set at once, it would apply to the old layout.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                scrollpane.getViewport().setViewPosition(viewPosition);
                AnnotationListView.this.repaint();
            }
        });
    }

    @Override
    public void onModelEvent(ModelEvent modelEvent) {
        //a reset rebuilds the element views, any other change only needs a repaint
        if (modelEvent.hasType(NewModelChangeEventType.RESET)) {
            rebuildElements();
        } else {
            repaint();
        }
    }
}
