package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.MediaSlot;

/**
 * A component with parts in the viewports: for each viewport it creates a {@link Component2} through
 * {@link #createComponent(ComponentHost)}.
 *
 * @param <E> properties kept per media
 * @param <A> properties kept for the whole application
 * @param <X> not used
 * @param <D> properties kept per view
 * @param <M> properties kept per media and view
 */
public class ModelledComponent<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>>
		extends DefaultComponent implements ComponentParent {

	private final ComponentContext context;

	public ModelledComponent(ComponentContext context, ComponentFactory factory) {
		super(factory);
		this.context = context;
	}

	@Override
	public ComponentContext getContext() {
		return context;
	}

	@Override
	public Component2 open(MediaSlot viewport) {
		return createComponent(new ViewportComponentHost(context, viewport));
	}

	/**
	 * @return the component's part for the viewport
	 */
	protected Component2 createComponent(ComponentHost host) {
		return Component2.NONE;
	}

	private static final class ViewportComponentHost implements ComponentHost {

		private final ComponentContext context;
		private final MediaSlot viewport;

		private ViewportComponentHost(ComponentContext context, MediaSlot viewport) {
			this.context = context;
			this.viewport = viewport;
		}

		@Override
		public ComponentContext getContext() {
			return context;
		}

		@Override
		public MediaSlot getViewport() {
			return viewport;
		}
	}
}
