/*
 * Implements the SlideViewContext binding and lookup methods on top of the abstract dispatcher and
 * store getters. Each call passes this viewer as the context key, so every subclass gets its own
 * entries in whatever router and stores it supplies.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;

public abstract class ViewerBase
implements ViewerAccess {

	/**
	 * Holds this viewer so that the anonymous Registration below passes the viewer to detach, not
	 * the Registration.
	 */
	private final SlideViewContext self = this;

	protected ViewerBase() {
	}

	@Override
	public final ActionHandler bindResult(ActionIdentifier c) {
		return getDispatcher().actionFor(c, self);
	}

	@Override
	public final <T> TypedActionContext<T> bindResult(ValueAction<T> d) {
		return getDispatcher().valueFor(d, self);
	}

	/**
	 * Handlers are attached as actions and typed contexts as value actions. Any other
	 * ActionContext throws IllegalArgumentException. An object that is both types is treated as a
	 * handler.
	 */
	@Override
	public Registration bindAction(ActionContext b) {
		if (b instanceof ActionHandler) {
			getDispatcher().attach((ActionHandler) b, self);
		} else if (b instanceof TypedActionContext) {
			getDispatcher().attachValue((TypedActionContext<?>) b, self);
		} else {
			throw new IllegalArgumentException();
		}
		return new Registration() {

			@Override
			public void unregister() {
				// Detaches with the same object and context that were attached, so unregistering
				// undoes exactly this binding.
				getDispatcher().detach(b, self);
			}
		};
	}

	/**
	 * Each getter asks its matching store for this viewer's entry. getStatus reads the frame store
	 * and getViewport reads the progression store.
	 */
	@Override
	public ValueSource2<Media> getMediaSets() {
		return getMediaSetStore().getValue(self);
	}

	@Override
	public ValueSource2<DisplayedSlideDescription> getSlideDescriptions() {
		return getSlideStore().getValue(self);
	}

	@Override
	public ValueSource2<Frame2> getStatus() {
		return getFrameStore().getValue(self);
	}

	@Override
	public ValueSource2<MouseLocation> getMouseLocation() {
		return getViewStore().getValue(self);
	}

	@Override
	public ValueSource2<ProgressionStatus> getViewport() {
		return getProgressionStore().getValue(self);
	}

}
