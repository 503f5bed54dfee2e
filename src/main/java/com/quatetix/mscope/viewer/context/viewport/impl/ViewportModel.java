/*
 * Decides whether a viewport is the current one and whether its grid context is ready. It observes
 * a model-ref source and a grid source, and either change fires a CHANGED model event so listeners
 * re-query isActive, isInactive and isContextReady. setCurrentModel sets the ref this viewport
 * compares against. destroy unregisters both observers, resets that ref to ModelRef.NONE and then
 * runs the base teardown.
 */
package com.quatetix.mscope.viewer.context.viewport.impl;

import actiontrigger.ModelRef;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.viewer.context.application.impl.ViewerGrid;

public class ViewportModel extends BaseView {

	private final ValueSource2<ModelRef> modelSource;

	private final ValueSource2<ViewerGrid> contextSource;

	private ModelRef currentModel;

	public ViewportModel(ValueSource2<ModelRef> modelSource, ValueSource2<ViewerGrid> contextSource){
		this.modelSource = modelSource;
		this.contextSource = contextSource;
		// The observer fields are initialised before this constructor body runs, so non-null
		// listeners are registered here.
		this.modelSource.addObserver(modelListener);
		this.contextSource.addObserver(contextListener);
	}

	@Override
	public void destroy() {
		try {
			modelSource.removeObserver(modelListener);
			// Nulled after removal so the anonymous observers can be released with this model.
			modelListener = null;
			contextSource.removeObserver(contextListener);
			contextListener = null;
			currentModel = ModelRef.NONE;
		} finally {
			super.destroy();
		}
	}

	public void setCurrentModel(ModelRef model) {
		currentModel = model;
	}

	boolean isInactive() {
		return !isCurrentModel();
	}

	boolean isContextReady() {
		return hasContext();
	}

	/**
	 * Active needs both this viewport's model to be the current one and a ready context.
	 */
	boolean isActive() {
		return isCurrentModel() && hasContext();
	}

	private boolean isCurrentModel() {
		// Identity comparison against the source's current value; a null current model is never
		// current.
		return currentModel != null && currentModel == modelSource.get2();
	}

	private boolean hasContext() {
		// The context counts as ready only when the grid yields at least two entries. With a
		// single entry the viewport shows no state border.
		return IterableUtils.hasAtLeastTwo(contextSource.get2());
	}

	private ValueObserver<ModelRef> modelListener = new ValueObserver<ModelRef>() {
		@Override
		public void onChanged(final ValueSource2<ModelRef> source, final ModelRef value) {
			fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
		}
	};

	private ValueObserver<ViewerGrid> contextListener = new ValueObserver<ViewerGrid>() {
		@Override
		public void onChanged(final ValueSource2<ViewerGrid> source, final ViewerGrid value) {
			fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
		}
	};
}
