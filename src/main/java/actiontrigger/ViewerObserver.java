/*
 * ViewerAccess plus operations to attach, detach and replace SlideViewContext views, each offered
 * with or without a parent context.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;

/**
 * unifies attach/detach into a single interface
 */
public interface ViewerObserver
extends ViewerAccess {

	void attach(SlideViewContext view);

	void attach(SlideViewContext view, SlideViewContext parent);

	void detach(SlideViewContext view);

	void detach(SlideViewContext view, SlideViewContext parent);

	void replace(
			SlideViewContext oldView,
			SlideViewContext newView);
}
