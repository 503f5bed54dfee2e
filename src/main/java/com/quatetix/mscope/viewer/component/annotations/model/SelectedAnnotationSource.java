package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.ObservableValue;
import actiontrigger.SlideContext;

import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * The selected annotation of a list, as a value; its observers are told when the selection changes
 * or the list is replaced or reloaded.
 */
public class SelectedAnnotationSource extends ObservableValue<AnnotationModel> implements Observer {

    private final AnnotationModelList list;
    private volatile AnnotationModel current;

    /**
     * @param list    the list
     * @param context the view the selection is shown in
     */
    public SelectedAnnotationSource(AnnotationModelList list, SlideContext context) {
        this.list = list;
        this.current = list.getSelected();
        list.addObserver(this);
    }

    @Override
    public void destroy() {
        try {
            list.deleteObserver(this);
        } finally {
            super.destroy();
        }
    }

    @Override
    public AnnotationModel get2() {
        return list.getSelected();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ElementEvent) {
            AnnotationModel selected = list.getSelected();
            if (selected != current) {
                current = selected;
                notifyObservers();
            }
        }
    }
}
