package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaReference;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

class MediaStackSelectionSync implements Destroyable
{
	private final PropertyContainer<MediaStackParameter> parameters;
	private final ValueSource2<StackSlideLookup> mediaStackModel;
	private final ValueAction<MediaReference> actions;

	MediaStackSelectionSync(PropertyContainer<MediaStackParameter> parameters, ValueSource2<StackSlideLookup> mediaStackModel, ValueAction<MediaReference> actions)
	{
		this.parameters = parameters;
		this.mediaStackModel = mediaStackModel;
		this.actions = actions;
		parameters.addListener(parameterListener);
		mediaStackModel.addObserver(modelListener);
		updateSelection();
	}

	@Override
	public void destroy()
	{
		mediaStackModel.removeObserver(modelListener);
		modelListener = null;

		parameters.removeListener(parameterListener);
		parameterListener = null;
	}

	private void updateSelection()
	{
		final GlobalMediaIdentifier id = parameters.getValue(MediaStackParameter.currentSlideKey);
		final Media media = mediaStackModel.get2().slideFor(id);
		if (media != Media.EMPTY)
		{
			actions.apply(media.getReference(), "system");
		}
	}

	private PropertyHolder<MediaStackParameter> parameterListener = new PropertyHolder<MediaStackParameter>()
	{
		@Override
		public void propertiesChanged(PropertyContainer<MediaStackParameter> properties, PropertyConditions<MediaStackParameter> changes)
		{
			if (changes.contains(MediaStackParameter.currentSlideKey))
			{
				updateSelection();
			}
		}
	};

	private ValueObserver<StackSlideLookup> modelListener = new ValueObserver<StackSlideLookup>()
	{
		@Override
		public void valueChanged(ValueSource2<StackSlideLookup> source, StackSlideLookup value)
		{
			updateSelection();
		}
	};
}
