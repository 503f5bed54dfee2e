/*
 * Saves and restores the media stack state as bytes in format version 1. The state holds only the
 * currentSlideKey identifier, encoded with ImageOptionsCodec, which is the same encoding
 * MediaSetStateService uses.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.viewer.component.StateCodec;

class MediaStackCodec implements StateCodec<MediaStackParameter>
{
	@Override
	public int getVersion()
	{
		return 1;
	}

	@Override
	public byte[] serialize(PropertyContainer<MediaStackParameter> properties)
	{
		return ImageOptionsCodec.encode(properties.getValue(MediaStackParameter.currentSlideKey)).toByteArray();
	}

	@Override
	public void deserialize(byte[] data, PropertyModel<MediaStackParameter> properties)
	{
		// Decoding runs before applyChange, so if decode throws, the model is left unchanged; the
		// change itself sets only the current slide.
		final GlobalMediaIdentifier currentSlide = ImageOptionsCodec.decode(data);
		properties.applyChange(new PropertyChange<MediaStackParameter>()
		{
			@Override
			public void apply(PropertyEditor<MediaStackParameter> properties)
			{
				properties.setProperty(MediaStackParameter.currentSlideKey, currentSlide);
			}
		});
	}
}
