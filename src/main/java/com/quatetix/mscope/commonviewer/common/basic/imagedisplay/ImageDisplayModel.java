/*
 * A render factory that also exposes rendered frame images, observable frame states, number
 * formats for percentages and values, and the media-specific rendering hook.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import actiontrigger.Frame2;
import actiontrigger.ImageObservable;
import actiontrigger.RenderFactory;
import actiontrigger.ValueSource2;

import java.text.NumberFormat;

public interface ImageDisplayModel extends RenderFactory {

	public ImageObservable<Frame2> getRenderedImages();

	public ValueSource2<Frame2> getImageStates();

	public NumberFormat getPercentFormat();

	public NumberFormat getValueFormat();

	public ImageRenderingHook getMediaKind();

}
