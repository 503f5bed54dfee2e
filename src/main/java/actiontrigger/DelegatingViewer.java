/*
 * Forwards the dispatcher, the five value stores and error handling to a wrapped ViewerAccess.
 * ViewerBase's lookups and action bindings therefore run against the delegate's stores and router,
 * but they pass this wrapper, not the delegate, as the context key.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.common.mediaset.Media;

public abstract class DelegatingViewer
extends ViewerBase {

	/**
	 * Set once at construction. Every override reads through it, so a null delegate fails only on
	 * first use.
	 */
	private final ViewerAccess delegate;

	protected DelegatingViewer(ViewerAccess delegate) {
		this.delegate = delegate;
	}

	@Override
	public ContextRouter<SlideViewContext> getDispatcher() {
		return delegate.getDispatcher();
	}

	@Override
	public ValueCache<SlideViewContext, ValueSource2<Frame2>> getFrameStore() {
		return delegate.getFrameStore();
	}

	@Override
	public ValueCache<SlideViewContext, ValueSource2<Media>> getMediaSetStore() {
		return delegate.getMediaSetStore();
	}

	@Override
	public ValueCache<SlideViewContext, ValueSource2<DisplayedSlideDescription>> getSlideStore() {
		return delegate.getSlideStore();
	}

	@Override
	public ValueCache<SlideViewContext, ValueSource2<MouseLocation>> getViewStore() {
		return delegate.getViewStore();
	}

	@Override
	public ValueCache<SlideViewContext, ValueSource2<ProgressionStatus>> getProgressionStore() {
		return delegate.getProgressionStore();
	}

	@Override
	public void handleError(String key, String message, Exception ex) {
		delegate.handleError(key, message, ex);
	}

}
