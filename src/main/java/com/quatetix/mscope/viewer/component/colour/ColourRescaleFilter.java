/*
 * Adjusts an image in place with java.awt RescaleOp. Brightness is the offset, and the scale is
 * contrast multiplied by per-channel red, green and blue factors, all read from a shared
 * ColourParameter container. The filter observes that container from construction until destroy
 * and calls register whenever one of these five values changes. isActive reports whether any value
 * differs from its neutral setting, and applyFilter hands back the same image object it received.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.FilterBase;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

/**
 * Filter an image with rescaling operations.
 * 
 */
class ColourRescaleFilter extends FilterBase implements PropertyHolder<ColourParameter>
{
	private final PropertyContainer<ColourParameter> properties;

	public ColourRescaleFilter(PropertyContainer<ColourParameter> properties)
	{
		this.properties = properties;
		// The filter subscribes here and unsubscribes in destroy, and it is this subscription that
		// lets onChanged re-register the filter.
		properties.addObserver(this);
	}

	@Override
	public void destroy()
	{
		// The finally block ensures super.destroy still runs if removeObserver throws.
		try
		{
			properties.removeObserver(this);
		}
		finally
		{
			super.destroy();
		}
	}

	@Override
	public boolean isActive()
	{
		int brightness = properties.getValue(ColourParameter.BRIGHTNESS_PARAM);
		float contrast = properties.getValue(ColourParameter.CONTRAST_PARAM);

		float red = properties.getValue(ColourParameter.RED_PARAM);
		float green = properties.getValue(ColourParameter.GREEN_PARAM);
		float blue = properties.getValue(ColourParameter.BLUE_PARAM);

		// The neutral settings are 1 for red, green, blue and contrast and 0 for brightness. The
		// float comparison is exact, so a contrast of 0.9999f counts as active.
		return (red != 1f || green != 1f || blue != 1f || brightness != 0 || contrast != 1.0f);
	}

	@Override
	public BufferedImage applyFilter(BufferedImage srcImage)
	{
		int brightness = properties.getValue(ColourParameter.BRIGHTNESS_PARAM);
		float contrast = properties.getValue(ColourParameter.CONTRAST_PARAM);

		float red = properties.getValue(ColourParameter.RED_PARAM);
		float green = properties.getValue(ColourParameter.GREEN_PARAM);
		float blue = properties.getValue(ColourParameter.BLUE_PARAM);

		// When every channel factor is 1, one scale and offset pair is used for all colour bands.
		// For example, contrast 1.2 and brightness 10 turn a band value of 100 into 130 (100 * 1.2
		// + 10).
		if (red == 1f && green == 1f && blue == 1f)
		{
			// Only compute contrast and brightness if modifying the contrast
			// of the banks simultaneously
			if (brightness != 0 || contrast != 1.0f)
			{
				// Using the source as the destination means the caller's image is modified
				// directly. The null argument means no rendering hints are passed.
				RescaleOp op = new RescaleOp(contrast, brightness, null);
				op.filter(srcImage, srcImage);
			}
		}
		else
		{
			float[] scales = null;

			switch (srcImage.getType())
			{
				case BufferedImage.TYPE_INT_RGB:
				case BufferedImage.TYPE_INT_ARGB:
				case BufferedImage.TYPE_INT_ARGB_PRE:
					// Each channel's factor is multiplied by contrast. For example, red 1.5 with
					// contrast 2 gives a red scale of 3.
					scales = new float[] { red * contrast, green * contrast, blue * contrast };
					break;
				case BufferedImage.TYPE_INT_BGR:
				case BufferedImage.TYPE_3BYTE_BGR:
				case BufferedImage.TYPE_4BYTE_ABGR:
				case BufferedImage.TYPE_4BYTE_ABGR_PRE:
					scales = new float[] { red * contrast, green * contrast, blue * contrast };
					break;
				default:
					// Image types outside the listed RGB and BGR layouts get only the contrast
					// scale, and the red, green and blue factors are ignored.
					scales = new float[] { contrast };
					break;
			}

			float[] offsets = new float[]
			{ brightness, brightness, brightness };
			RescaleOp op = new RescaleOp(scales, offsets, null);
			op.filter(srcImage, srcImage);
		}

		// The same instance is returned whether or not any rescale ran.
		return srcImage;
	}

	@Override
	public String getName()
	{
		return "rescaleFilter";
	}

	@Override
	public void onChanged(PropertyContainer<ColourParameter> p, PropertyConditions<ColourParameter> matches)
	{
		// Only these five keys trigger re-registration. Changes to any other ColourParameter are
		// ignored.
		if (matches.matchesAny(ColourParameter.BRIGHTNESS_PARAM, ColourParameter.CONTRAST_PARAM, //
				ColourParameter.RED_PARAM, ColourParameter.GREEN_PARAM, ColourParameter.BLUE_PARAM))
		{
			register();
		}
	}
}
