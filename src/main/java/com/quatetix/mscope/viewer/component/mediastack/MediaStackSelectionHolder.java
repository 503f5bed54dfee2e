/*
 * Holds the current StackSelection as an observable value, built from the currentSlideKey
 * parameter and the current StackSlideLookup. A change to that key or any model change calls
 * refreshSelection. refreshSelection builds a new selection only when the lookup object or the
 * slide identifier differs from the stored one, and it notifies observers only when the stored
 * selection is replaced.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.util.ObjectUtil;

class MediaStackSelectionHolder extends ObservableValue
{
	private final PropertyContainer<MediaStackParameter> parameters;
	private final ValueSource2<StackSlideLookup> mediaStackModel;

	/**
	 * volatile, so getSelection on another thread sees the latest assignment; EMPTY here pairs
	 * with NONE below as the state before any lookup exists.
	 */
	private volatile StackSelection selection = StackSelection.EMPTY;
	private StackSlideLookup selectionModel = StackSlideLookup.NONE;

	MediaStackSelectionHolder(PropertyContainer<MediaStackParameter> parameters, ValueSource2<StackSlideLookup> mediaStackModel)
	{
		this.parameters = parameters;
		this.mediaStackModel = mediaStackModel;
		parameters.addObserver(parameterListener);
		mediaStackModel.addObserver(modelListener);
		// Runs after both observers are registered, so the first selection reflects the parameter
		// and model as they are now.
		refreshSelection();
	}

	@Override
	public void destroy()
	{
		try
		{
			parameters.removeObserver(parameterListener);
			parameterListener = null;
			mediaStackModel.removeObserver(modelListener);
			modelListener = null;
		}
		finally
		{
			super.destroy();
		}
	}

	public StackSelection getSelection()
	{
		return this.selection;
	}

	private void refreshSelection()
	{
		final GlobalMediaIdentifier id = parameters.getValue(MediaStackParameter.currentSlideKey);
		final StackSlideLookup model = mediaStackModel.get2();
		// The model is compared by identity. Example: while the model stays NONE and the id
		// differs from EMPTY's, this branch runs, but nextValue is EMPTY again, so nothing is
		// notified.
		if (model != selectionModel || !ObjectUtil.nullSafeEquals(id, selection.getMediaSet().getReference().getIdentifier()))
		{
			selectionModel = model;
			final StackSelection nextValue = (model != StackSlideLookup.NONE) ?
					new MediaStackSelection(model, id) : StackSelection.EMPTY;
			// Reference comparison: each MediaStackSelection is a new object, so any rebuild
			// against a real lookup notifies, and only EMPTY to EMPTY is skipped.
			if (selection != nextValue)
			{
				selection = nextValue;
				notifyObservers();
			}
		}
	}

	private PropertyHolder<MediaStackParameter> parameterListener = new PropertyHolder<MediaStackParameter>()
	{
		@Override
		public void onChanged(PropertyContainer<MediaStackParameter> properties, PropertyConditions<MediaStackParameter> changes)
		{
			if (changes.matches(MediaStackParameter.currentSlideKey))
			{
				refreshSelection();
			}
		}
	};

	private ValueObserver<StackSlideLookup> modelListener = new ValueObserver<StackSlideLookup>()
	{
		@Override
		public void onChanged(ValueSource2<StackSlideLookup> source, StackSlideLookup value)
		{
			refreshSelection();
		}
	};

	@Override
	public Object get2()
	{
		// Returns the selection as the untyped value of ObservableValue.
		return getSelection();
	}
}
