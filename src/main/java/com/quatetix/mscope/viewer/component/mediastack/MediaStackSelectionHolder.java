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

	private volatile StackSelection selection = StackSelection.EMPTY;

	MediaStackSelectionHolder(PropertyContainer<MediaStackParameter> parameters, ValueSource2<StackSlideLookup> mediaStackModel)
	{
		this.parameters = parameters;
		this.mediaStackModel = mediaStackModel;
		parameters.addObserver(parameterListener);
		mediaStackModel.addObserver(modelListener);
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
		if (!ObjectUtil.nullSafeEquals(id, selection.getMediaSet().getReference().getIdentifier()))
		{
			final StackSelection nextValue = (mediaStackModel.get2() != StackSlideLookup.NONE) ?
					new MediaStackSelection(mediaStackModel.get2(), id) : StackSelection.EMPTY;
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
		return getSelection();
	}
}
