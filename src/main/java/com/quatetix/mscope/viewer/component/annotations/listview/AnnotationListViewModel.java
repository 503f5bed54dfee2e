/*
 * Bridges the annotation model list and the shared selection to the list view by turning their
 * notifications into model events for its own listeners. Element added, element removed and
 * annotations-ready events from the list become RESET, which makes the view rebuild; any selection
 * change becomes CHANGED, which only repaints. It also creates the per-item models and passes each
 * one the shared list, the selection, the expanded flag and the checked-state transformer. destroy
 * unregisters both observers before the base teardown.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.Transformer;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.util.Observable;
import java.util.Observer;

public class AnnotationListViewModel extends BaseView implements ValueObserver<AnnotationModel>, Observer {

    private final AnnotationModelList modelList;
    private final ValueSource2<AnnotationModel> selectedModel;
    private final ValueSource2<Boolean> expandedState;
    /**
     * Maps an annotation to its checked flag; handed unchanged to every item model.
     */
    private final Transformer<AnnotationModel, Boolean> checkedStates;

    public AnnotationListViewModel(
            AnnotationModelList modelList,
            ValueSource2<AnnotationModel> selectedModel,
            ValueSource2<Boolean> expandedState,
            Transformer<AnnotationModel, Boolean> checkedStates) {
        super();
        this.modelList = modelList;
        this.selectedModel = selectedModel;
        this.expandedState = expandedState;
        this.checkedStates = checkedStates;
        modelList.addObserver(this);
        selectedModel.addObserver(this);
    }

    @Override
    public void destroy() {
        // finally makes sure the base teardown runs even if removing an observer throws.
        try {
            selectedModel.removeObserver(this);
            modelList.deleteObserver(this);
        } finally {
            super.destroy();
        }
    }

    public AnnotationModelList getModelList() {
        return modelList;
    }

    public GroupItemModel createGroupView(AnnotationModel model) {
        return new GroupItemModel(model, modelList, selectedModel, expandedState, checkedStates);
    }

    public ElementItemModel createElementView(AnnotationModel model) {
        return new ElementItemModel(model, modelList, selectedModel, expandedState, checkedStates);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other argument types and other event names are ignored.
        if (arg instanceof ElementEvent) {
            String name = ((ElementEvent) arg).getName();
            if ("ELEMENT_REMOVED".equals(name)
                    || "ELEMENT_ADDED".equals(name)
                    || "ANNOTATIONS_READY_EVENT".equals(name)) {
                fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.RESET});
            }
        }
    }

    @Override
    public void onChanged(ValueSource2<AnnotationModel> source, AnnotationModel value) {
        // The new value is not used; every selection change fires CHANGED.
        fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
    }

}
