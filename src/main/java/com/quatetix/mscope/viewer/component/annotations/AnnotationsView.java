package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.Messages;
import actiontrigger.SelectableImpl;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.util.Observable;
import java.util.Observer;

/**
 * A component to represent the "Annotations" view.  Its state follows the
 * annotations model.
 *
 */
class AnnotationsView extends SelectableImpl implements Observer {
	private final AnnotationModelList annotationsModel;
	
	AnnotationsView(AnnotationModelList annotationsModel) {
		super("annotations", Messages.format("view.annotation.label.annotations"));
		
		this.annotationsModel = annotationsModel;
		// The selected state is set only when the model notifies; the constructor does not compute
		// it.
		annotationsModel.addObserver(this);
	}
	
	@Override
	public void destroy() {
		// The finally block makes sure super.destroy runs even if removing the observer throws.
		try {
			annotationsModel.deleteObserver(this);
		} finally {
			super.destroy();
		}
	}
	
	@Override
	public void update(Observable observable, Object o) {
		// update the view's state from the annotations model
		setSelected(AnnotationComponent.hasEditableModel.test(annotationsModel));
	}
}
