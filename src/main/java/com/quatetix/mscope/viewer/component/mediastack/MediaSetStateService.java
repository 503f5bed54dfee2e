/*
 * Exposes the media stack's current slide as a state entry named "mediaSet". getBytes encodes the
 * currentSlideKey identifier with ImageOptionsCodec, and setContent decodes bytes and writes the
 * identifier back through a property change. parameterListener calls notifyListeners whenever that
 * key changes, so a change made through setContent or anywhere else on the model reaches observers
 * of this service.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ObserverHost;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyModel;

class MediaSetStateService extends ObserverHost
{
	private final PropertyModel<MediaStackParameter> parameters;

	MediaSetStateService(PropertyModel<MediaStackParameter> parameters)
	{
		this.parameters = parameters;
		// parameterListener is set by an instance field initializer, which runs before the
		// constructor body, so it already holds its object here even though it is declared further
		// down.
		parameters.addObserver(parameterListener);
	}

	@Override
	public void destroy()
	{
		try
		{
			parameters.removeObserver(parameterListener);
			parameterListener = null;
		}
		finally
		{
			// Kept in finally so the base class is torn down even if removing the observer throws.
			super.destroy();
		}
	}

	@Override
	public byte[] getBytes()
	{
		return com.quatetix.mscope.media.comm.service.ImageOptionsCodec.encode(parameters.getValue(MediaStackParameter.currentSlideKey)).toByteArray();
	}

	@Override
	public void setContent(byte[] context, String property)
	{
		// The property argument is not consulted; the bytes are always read as a single
		// identifier.
		final GlobalMediaIdentifier current = com.quatetix.mscope.media.comm.service.ImageOptionsCodec.decode(context);
		this.parameters.applyChange(new PropertyChange<MediaStackParameter>()
		{
			@Override
			public void apply(PropertyEditor<MediaStackParameter> values)
			{
				values.setProperty(MediaStackParameter.currentSlideKey, current);
			}
		});
	}

	@Override
	public String getName()
	{
		return "mediaSet";
	}

	private PropertyHolder<MediaStackParameter> parameterListener = new PropertyHolder<MediaStackParameter>()
	{
		@Override
		public void onChanged(PropertyContainer<MediaStackParameter> properties, PropertyConditions<MediaStackParameter> changes)
		{
			if (changes.matches(MediaStackParameter.currentSlideKey))
			{
				notifyListeners();
			}
		}
	};
}
