/*
 * Connects one component to the views of one viewport. open first has the parent bind the
 * component's models to the view, then wraps the view in a ViewSlideContext and asks createView
 * for the view's part, starting it if it is a ComponentBase. The returned registration tears the
 * two down in reverse order. ViewSlideContext passes nearly every call on to the view, takes the
 * host and the media reference from the host instead, and owns a selection gate of its own.
 */
package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentHost;
import actiontrigger.Frame2;
import actiontrigger.Compositor;
import actiontrigger.ImageFilter;
import actiontrigger.ImageObservable;
import actiontrigger.ImageRequest;
import actiontrigger.MapView;
import actiontrigger.MediaReference;
import actiontrigger.Renderer;
import actiontrigger.SlideContext;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Mapper;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;
import com.quatetix.mscope.commonviewer.common.basic.Caption;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.common.selection.SelectionGateImpl;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayContext;

import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The part of a component in one viewport: for each view of the viewport it creates a
 * {@link ViewComponent} through {@link #createView(SlideContext)}.
 */
public class ComponentWrapper<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>>
		extends ComponentPart implements Component2, ViewParent {

	private final ComponentHost host;
	private final ComponentParent parent;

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

	@Override
	public Registration open(SlideViewContext view) {
		// Bound before the part is made, so when opened replays the current media and slide, the
		// part's model getters already find the view's models.
		final Registration models = parent.openView(view);
		// The view must be an ImageDisplayContext, or the cast throws a ClassCastException; each
		// open makes a fresh context, so no two views share one.
		final ViewComponent component = createView(new ViewSlideContext(host, (ImageDisplayContext) view));
		// Only ComponentBase parts are started; other ViewComponent kinds receive no opened call.
		if (component instanceof ComponentBase) {
			((ComponentBase<?, ?, ?, ?, ?>) component).opened();
		}
		return new Registration() {
			@Override
			public void unregister() {
				// The part is destroyed first, so its onUnload and cleanup still run while the
				// view's models are bound; the models are released after it.
				component.destroy();
				models.unregister();
			}
		};
	}

	/**
	 * @return the component's part for the view
	 */
	protected ViewComponent createView(SlideContext context) {
		// With this default, a view gets a part that adds nothing.
		return ViewComponent.NONE;
	}

	/**
	 * The SlideContext of one view: apart from the selection gate it holds no state, so what a
	 * part registers through it goes straight to the view.
	 */
	private static final class ViewSlideContext implements SlideContext {
		private final ComponentHost host;
		private final ImageDisplayContext view;
		private final SelectionGate selectionGate;

		private ViewSlideContext(ComponentHost host, ImageDisplayContext view) {
			this.host = host;
			this.view = view;
			// Assigned after host and view, because the gate is given this context while it is
			// still being built and may read them.
			this.selectionGate = new SelectionGateImpl(this);
		}

		@Override
		public SelectionGate getSelectionGate() {
			return selectionGate;
		}

		@Override
		public JComponent getComponent() {
			return view.getComponent();
		}

		@Override
		public Registration addMapView(MapView map) {
			return view.addMapView(map);
		}

		/**
		 * Through this, ComponentBase gives each map view, such as the thumbnail map, its own
		 * slide listener.
		 */
		@Override
		public Registration watchMapViews(Mapper<MapView, ? extends Destroyable> watcher) {
			return view.watchMapViews(watcher);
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
			// The current media is the view's media-set source; ComponentBase watches it to call
			// onMediaSetChanged.
			return view.getMediaSets();
		}

		@Override
		public MediaReference getMediaReference() {
			// Unlike the other getters, the media reference comes from the host's configuration,
			// not from the view.
			return host.getContext().getConfiguration().getMediaReference();
		}

		@Override
		public ValueSource2<DisplayedSlideDescription> getSlideDescription() {
			// ComponentBase acts on a slide description only when its status is AVAILABLE.
			return view.getSlideDescriptions();
		}

		@Override
		public ValueSource2<Frame2> getFrame() {
			// The frame is the view's status source.
			return view.getStatus();
		}

		@Override
		public ValueSource2<ImageSelection> getImageSelection() {
			return view.getImageSelection();
		}

		@Override
		public Registration bindImageSelection(ValueSource2<ImageSelection> source) {
			return view.bindImageSelection(source);
		}

		@Override
		public Registration bindRequest(ValueSource2<ImageRequest> source) {
			return view.bindRequest(source);
		}

		@Override
		public ValueSource2<ImageRequest> getRequest() {
			return view.getRequest();
		}

		@Override
		public Registration bindInitialViewPolicy(InitialViewPolicy policy) {
			return view.bindInitialViewPolicy(policy);
		}

		@Override
		public Registration addOverlay(String id, JComponent component, OverlayComponentPosition position, VisibilityOption option) {
			return view.addOverlay(id, component, position, option);
		}

		@Override
		public Registration addRenderer(ImageRenderer renderer) {
			return view.addRenderer(renderer);
		}

		@Override
		public Registration addMouseListener(ImageDisplayMouseListener listener) {
			return view.addMouseListener(listener);
		}

		@Override
		public Registration addLabelProvider(ImageLabelProvider provider) {
			return view.addLabelProvider(provider);
		}

		@Override
		public Registration addCaption(Caption caption) {
			return view.addCaption(caption);
		}

		@Override
		public Caption getCaption() {
			return view.getCaption();
		}

		@Override
		public ValueSource2<MouseLocation> getMouseLocation() {
			return view.getMouseLocation();
		}

		@Override
		public ValueSource2<State> getState() {
			// ComponentBase watches this state and creates the collaboration listener once it
			// reads IMAGE_READY.
			return view.getState();
		}

		@Override
		public void invalidate() {
			view.invalidate();
		}

		@Override
		public void setIndex(int index) {
			view.setIndex(index);
		}

		@Override
		public Registration bindKey(KeyStroke stroke, ActionHandler action) {
			return view.bindKey(stroke, action);
		}

		@Override
		public ImageObservable<Frame2> getRenderedImages() {
			return view.getRenderedImages();
		}

		@Override
		public ValueSource2<Frame2> getImageStates() {
			return view.getImageStates();
		}

		@Override
		public NumberFormat getPercentFormat() {
			return view.getPercentFormat();
		}

		@Override
		public NumberFormat getValueFormat() {
			return view.getValueFormat();
		}

		@Override
		public ImageRenderingHook getMediaKind() {
			return view.getMediaKind();
		}

		@Override
		public Registration getFilterLayer(ImageFilter filter) {
			return view.getFilterLayer(filter);
		}

		@Override
		public Registration getRendererLayer(Renderer renderer) {
			return view.getRendererLayer(renderer);
		}

		@Override
		public Compositor getCompositor() {
			return view.getCompositor();
		}
	}
}
