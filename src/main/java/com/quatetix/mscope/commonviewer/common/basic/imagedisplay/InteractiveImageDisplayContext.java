/*
 * Adds view context features to the image display model for an interactive display. Overlays with
 * a position and visibility option, renderers, mouse listeners, label providers and captions are
 * each added by a call that returns a Registration. It also exposes the caption, the observable
 * mouse location and the NO_IMAGE or IMAGE_READY state, and it can be invalidated or given an
 * index.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.Caption;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.commonviewer.common.view.ViewContext;

import javax.swing.JComponent;

public interface InteractiveImageDisplayContext extends ImageDisplayModel, ViewContext {

	enum State {NO_IMAGE, IMAGE_READY}

	enum VisibilityOption {SHOW_ALWAYS, HIDE_ON_MOUSE_OVER, SHOW_ON_AT_CORNER }

	Registration addOverlay(String id, JComponent component, OverlayComponentPosition position, VisibilityOption option);

	Registration addRenderer(ImageRenderer renderer);

	Registration addMouseListener(ImageDisplayMouseListener listener);

	Registration addLabelProvider(ImageLabelProvider provider);

	Registration addCaption(Caption caption);

	Caption getCaption();

	ValueSource2<MouseLocation> getMouseLocation();

	ValueSource2<State> getState();

	void invalidate();

	void setIndex(int index);

}
