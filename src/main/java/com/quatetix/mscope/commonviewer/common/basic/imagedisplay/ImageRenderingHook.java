/*
 * A callback that paints onto a Graphics2D for a frame, pixel size and rendering target. NO_OP
 * paints nothing and can stand in where no hook is needed.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import actiontrigger.Frame2;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;

import java.awt.Graphics2D;

public interface ImageRenderingHook {

	void paint(Graphics2D graphics, PixelDimension size, Frame2 frame, RenderingTarget target);

	public final ImageRenderingHook NO_OP = new ImageRenderingHook() {
		@Override
		public void paint(Graphics2D graphics, PixelDimension size, Frame2 frame, RenderingTarget target) {

		}
	};
}
