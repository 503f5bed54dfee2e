/*
 * Supplies a slide view with observable sources for media, the displayed slide description, frame
 * status, mouse location and viewport, together with the event source and event bus. It also acts
 * as the view's error handler.
 */
package com.quatetix.mscope.commonviewer.common.basic;

import actiontrigger.ErrorHandler;
import actiontrigger.Frame2;
import actiontrigger.ProgressionStatus;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;
import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.event.EventSource;

public interface SlideViewContext extends ErrorHandler {

	ValueSource2<Media> getMediaSets();

	ValueSource2<DisplayedSlideDescription> getSlideDescriptions();

	ValueSource2<Frame2> getStatus();

	ValueSource2<MouseLocation> getMouseLocation();

	ValueSource2<ProgressionStatus> getViewport();

	/**
	 * Binding runs in both directions. bindAction offers a context and returns a Registration,
	 * while the bindResult overloads turn an action identifier or a typed value action into a
	 * context the view can invoke.
	 */
	Registration bindAction(ActionContext action);

	ActionHandler bindResult(ActionIdentifier action);

	<T> TypedActionContext<T> bindResult(ValueAction<T> action);

	EventSource getEvents();

	EventBus getEventBus();
}
