/*
 * Forwards the current slide to an action context. Whenever the currentSlideKey parameter or the
 * stack lookup changes, it resolves the slide and applies its MediaReference with the source
 * "system". Unlike MediaStackSelectionHolder, it keeps no last value, so each trigger applies
 * again even when the slide is unchanged.
 */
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
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

class MediaStackSelectionSync implements Destroyable
{
	private final PropertyContainer<MediaStackParameter> parameters;
	private final ValueSource2<StackSlideLookup> mediaStackModel;
	private final TypedActionContext<MediaReference> actions;

	MediaStackSelectionSync(PropertyContainer<MediaStackParameter> parameters, ValueSource2<StackSlideLookup> mediaStackModel, TypedActionContext<MediaReference> actions)
	{
		this.parameters = parameters;
		this.mediaStackModel = mediaStackModel;
		this.actions = actions;
		parameters.addObserver(parameterListener);
		mediaStackModel.addObserver(modelListener);
		// Applies once at construction, so the action context matches the state that exists before
		// any change arrives.
		updateSelection();
	}

	@Override
	public void destroy()
	{
		// Both observers are removed and their fields cleared; this class has no base class
		// teardown to call.
		mediaStackModel.removeObserver(modelListener);
		modelListener = null;

		parameters.removeObserver(parameterListener);
		parameterListener = null;
	}

	private void updateSelection()
	{
		final GlobalMediaIdentifier id = parameters.getValue(MediaStackParameter.currentSlideKey);
		// get2() is dereferenced without a check, so the source must hold a lookup such as
		// StackSlideLookup.NONE, not null.
		final Media media = mediaStackModel.get2().slideFor(id);
		// Identity check against the Media.EMPTY sentinel: an id that slideFor cannot resolve
		// applies nothing.
		if (media != Media.EMPTY)
		{
			actions.apply(media.getReference(), "system");
		}
	}

	private PropertyHolder<MediaStackParameter> parameterListener = new PropertyHolder<MediaStackParameter>()
	{
		@Override
		public void onChanged(PropertyContainer<MediaStackParameter> properties, PropertyConditions<MediaStackParameter> changes)
		{
			if (changes.matches(MediaStackParameter.currentSlideKey))
			{
				updateSelection();
			}
		}
	};

	private ValueObserver<StackSlideLookup> modelListener = new ValueObserver<StackSlideLookup>()
	{
		@Override
		public void onChanged(ValueSource2<StackSlideLookup> source, StackSlideLookup value)
		{
			updateSelection();
		}
	};
}
