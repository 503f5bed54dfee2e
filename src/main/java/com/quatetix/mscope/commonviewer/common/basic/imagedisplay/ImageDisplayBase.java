/*
 * Base for image renderers that notify observers with themselves on refresh and accept only the
 * SCREEN and EXPORT_ALL targets.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import actiontrigger.Observable2;

import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;

public abstract class ImageDisplayBase extends Observable2<ImageRenderer> implements ImageRenderer {

	protected void refresh() {
		notifyObservers(this);
	}

	@Override
	public boolean supports(RenderingTarget target) {
		return target == RenderingTarget.SCREEN || target == RenderingTarget.EXPORT_ALL;
	}
}
