package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentHost;
import actiontrigger.MediaReference;
import actiontrigger.SlideContext;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;

/**
 * The part of a component in one viewport: for each view of the viewport it creates a
 * {@link ViewComponent} through {@link #createView(SlideContext)}.
 */
public class ComponentWrapper<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>>
		implements Component2, ViewParent {

	private final ComponentHost host;
	private final ComponentParent parent;
	private final ComponentDisposables disposables = new ComponentDisposables();

	public ComponentWrapper(ComponentHost host, ComponentParent parent) {
		this.host = host;
		this.parent = parent;
	}

	@Override
	public ComponentHost getHost() {
		return host;
	}

	@Override
	public ComponentParent getParent() {
		return parent;
	}

	/**
	 * Keeps the item until the viewport part is destroyed.
	 *
	 * @return the item
	 */
	protected <T extends Destroyable> T manage(T item) {
		return disposables.add(item);
	}

	@Override
	public Registration open(SlideViewContext view) {
		final ViewComponent component = createView(new ViewSlideContext(host, view));
		return new Registration() {
			@Override
			public void unregister() {
				component.destroy();
			}
		};
	}

	/**
	 * @return the component's part for the view
	 */
	protected ViewComponent createView(SlideContext context) {
		return ViewComponent.NONE;
	}

	@Override
	public void destroy() {
		disposables.destroy();
	}

	private static final class ViewSlideContext implements SlideContext {

		private final ComponentHost host;
		private final SlideViewContext view;

		private ViewSlideContext(ComponentHost host, SlideViewContext view) {
			this.host = host;
			this.view = view;
		}

		@Override
		public ComponentHost getHost() {
			return host;
		}

		@Override
		public SlideViewContext getView() {
			return view;
		}

		@Override
		public <T> TypedActionContext<T> getAction(ValueAction<T> key) {
			return view.bindResult(key);
		}

		@Override
		public ValueSource2<Media> getCurrentMedia() {
			return view.getMediaSets();
		}

		@Override
		public MediaReference getMediaReference() {
			return host.getContext().getConfiguration().getMediaReference();
		}
	}
}
