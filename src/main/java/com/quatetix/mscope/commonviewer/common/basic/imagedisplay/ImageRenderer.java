/*
 * A named, observable painter that draws a frame onto a Graphics2D at a given pixel size and
 * declares which rendering targets it handles.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import actiontrigger.Frame2;
import actiontrigger.Observer2;
import actiontrigger.ObservableSource;

import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;

import java.awt.Graphics2D;

public interface ImageRenderer extends ObservableSource<Observer2<ImageRenderer>>, Named {

	void paint(Graphics2D graphics, PixelDimension size, Frame2 frame);

	boolean supports(RenderingTarget target);

}
