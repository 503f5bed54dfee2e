/*
 * Gives a viewer's action router and its five ValueCache stores. Each store maps a
 * SlideViewContext to an observable value source.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.common.mediaset.Media;

public interface ViewerAccess
extends SlideViewContext {

	/**
	 * ViewerBase sends every action binding and lookup through this router, with the viewer as the
	 * context.
	 */
	ContextRouter<SlideViewContext> getDispatcher();

	ValueCache<SlideViewContext, ValueSource2<Frame2>> getFrameStore();

	ValueCache<SlideViewContext, ValueSource2<Media>> getMediaSetStore();

	ValueCache<SlideViewContext, ValueSource2<DisplayedSlideDescription>> getSlideStore();

	ValueCache<SlideViewContext, ValueSource2<MouseLocation>> getViewStore();

	ValueCache<SlideViewContext, ValueSource2<ProgressionStatus>> getProgressionStore();

}
