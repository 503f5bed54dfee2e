/*
 * Follows whichever annotation model a value source currently holds and relays both replacements
 * and in-place changes to its own observers. The constructor subscribes to the source and to the
 * current model. The source listener moves the change observer from the old model to the new one.
 * destroy undoes both subscriptions. Observers get the model that is current when they are
 * notified, which may be null.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.ObservablePair;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.util.Observable;
import java.util.Observer;

/**
 * Tracks the current annotation model of a value source and notifies its own
 * observers when that model is replaced or changes.
 *
 */
public class AnnotationModelObserver extends ObservablePair<AnnotationModelObserver, AnnotationModel> {

	private final ValueSource2<AnnotationModel> modelHolder;
	private AnnotationModel currentModel;

	public AnnotationModelObserver(ValueSource2<AnnotationModel> modelHolder) {
		this.modelHolder = modelHolder;

		// Field initializers run before this body, so modelListener and modelChangeObserver,
		// though declared below, are already set here.
		modelHolder.addObserver(modelListener);
		currentModel = modelHolder.get2();
		if (currentModel != null) {
			currentModel.addObserver(modelChangeObserver);
		}
	}

	@Override
	public void destroy() {
        modelHolder.removeObserver(modelListener);
        modelListener = null;
        AnnotationModel model = currentModel;
        currentModel = null;
        if (model != null) {
        	model.deleteObserver(modelChangeObserver);
        }
        modelChangeObserver = null;
	}
	
	public AnnotationModel getModel() {
		return currentModel;
	}

    private ValueObserver<AnnotationModel> modelListener = new ValueObserver<AnnotationModel>() {

        @Override
        public void onChanged(ValueSource2<AnnotationModel> source, AnnotationModel model) {
            // Models are compared by identity. Setting the same instance again sends nothing,
            // while any different instance, including null, moves the change observer and triggers
            // a notification.
            if (currentModel != model) {
                if (currentModel != null) {
                    currentModel.deleteObserver(modelChangeObserver);
                }
                currentModel = model;
                if (currentModel != null) {
                	currentModel.addObserver(modelChangeObserver);
                }
                notifyObservers(AnnotationModelObserver.this, currentModel);
            }
        }
    };

    private Observer modelChangeObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // Changes inside the model are reported with the model itself, not with the Observable
            // or its argument.
            notifyObservers(AnnotationModelObserver.this, currentModel);
        }
    };
}
