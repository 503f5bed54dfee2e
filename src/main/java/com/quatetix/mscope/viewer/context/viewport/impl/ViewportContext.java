/*
 * Joins one viewport component and a viewer controller behind the viewer-provider interface. Event
 * access and attach, detach and replace go to the controller, while the component and named
 * windows come from the ViewportUI. The constructor makes a ViewportSizeTracker that serves as the
 * media source. It also wraps the controller's producer factory so every producer request gets one
 * extra option built from the id source. replace also records the current viewport mode, and
 * destroy releases the disposables that the size tracker was registered with.
 */
package com.quatetix.mscope.viewer.context.viewport.impl;

import actiontrigger.DelegatingViewer;
import actiontrigger.MediaInfo;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerController;
import actiontrigger.ViewerHost;
import actiontrigger.ViewerProvider;
import actiontrigger.ViewportMode;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.emapiclient.provider.ImageProducer;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;
import com.quatetix.mscope.emapiclient.provider.ProducerOption;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JComponent;

public class ViewportContext extends DelegatingViewer implements ViewerProvider, Destroyable {

	/**
	 * Owns resources whose lifetime ends with destroy(); the size tracker is added here.
	 */
	private final ComponentDisposables disposables = new ComponentDisposables();

	private final ViewerController controller;

	private final ViewportUI viewport;

	private final ViewportSizeTracker sizeTracker;

	private final ValueSource2<Long> idSource;

	private final ProducerFactory provider;

	/**
	 * Stays DEFAULT until replace receives a context that is itself a ViewportMode.
	 */
	private ViewportMode mode = ViewportMode.DEFAULT;

	public ViewportContext(final ViewerController controller, final ViewportUI viewport, final ValueSource2<Long> idSource) {
		super(controller);
		this.controller = controller;
		this.viewport = viewport;
		this.idSource = idSource;
		this.sizeTracker = disposables.add(new ViewportSizeTracker(viewport));
		// Wraps the controller's factory once, so every producer created through getProvider
		// carries the option built from idSource.
		this.provider = new ProviderWithExtraArg(idSource, controller.getProducerFactory());
	}

	@Override
	public void destroy() {
		disposables.destroy();
	}

	@Override
	public ViewerController getController() {
		return controller;
	}

	@Override
	public EventSource getEvents() {
		return controller.getEvents();
	}

	@Override
	public EventBus getEventBus() {
		return controller.getEventBus();
	}

	@Override
	public Registration addNamedWindow(final String name, final JComponent component, final WindowInfo windowInfo, final ActionHandler handler, final TypedActionContext<PixelDimension> ctx) {
		return viewport.addNamedWindow(name, component, windowInfo, handler, ctx);
	}
	
	@Override
	public JComponent getViewportComponent() {
		return viewport;
	}

	/**
	 * Climbs the parent chain from the viewport, starting with the viewport itself, and returns
	 * the first Frame found. Returns null when the viewport has no Frame ancestor or the viewport
	 * field is null.
	 */
	@Override
	public Frame getFrame() {
		if(viewport != null) {
			Container c = viewport;
			do {
				if (c instanceof Frame) {
					return (Frame) c;
				}
			} while ((c = c.getParent()) != null);
		}
		return null;
	}

	@Override
	public ValueSource2<PixelDimension> getMediaSource() {
		return sizeTracker;
	}

	@Override
	public ValueSource2<Long> getIdSource() {
		return idSource;
	}

	@Override
	public ProducerFactory getProvider() {
		return provider;
	}

	@Override
	public ViewportMode getMode() {
		return mode;
	}

	@Override
	public ViewerHost getHost() {
		return getController();
	}

	/**
	 * Passes this context as origin, so the controller sees the viewport as the source of the
	 * attach.
	 */
	@Override
	public void attach(SlideViewContext context) {
		attach(context, this);
	}

	@Override
	public void attach(SlideViewContext context, SlideViewContext origin) {
		controller.attach(context, origin);
	}

	@Override
	public void detach(SlideViewContext context) {
		detach(context, this);
	}

	@Override
	public void detach(SlideViewContext context, SlideViewContext origin) {
		controller.detach(context, origin);
	}

	/**
	 * Same as replace with this context as origin.
	 */
	public void select(SlideViewContext context) {
		replace(context, this);
	}

	@Override
	public void replace(SlideViewContext context, SlideViewContext origin) {
		// Resetting before the controller call means a non-mode context leaves DEFAULT rather than
		// the previous mode. If controller.replace throws, the mode also stays DEFAULT.
		mode = ViewportMode.DEFAULT;
		controller.replace(context, origin);
		if(context instanceof ViewportMode) {
			mode = (ViewportMode) context;
		}
	}

	/**
	 * Producer factory that forwards to a delegate after appending one fixed option to the
	 * caller's options.
	 */
	private static class ProviderWithExtraArg implements ProducerFactory {

		private final ProducerFactory delegate;
		private final ProducerOption extraArg;

		private ProviderWithExtraArg(ValueGetter<Long> idGetter, ProducerFactory delegate) {
			this.delegate = delegate;
			// Built once, so the same option instance is appended to every request.
			this.extraArg = ProducerOption.ByteLimitOption.of(idGetter);
		}

		@Override
		public ImageProducer createProducer(final MediaInfo info, final ProducerOption... options) {
			return delegate.createProducer(info, appendExtra(options));
		}

		/**
		 * Returns a new array one longer, leaving the caller's array untouched. For example,
		 * options [a, b] become [a, b, extra] and an empty varargs call gives [extra]. A null
		 * array throws NullPointerException at options.length.
		 */
		private ProducerOption[] appendExtra(final ProducerOption[] options) {
			final ProducerOption[] result = new ProducerOption[options.length+1];
			System.arraycopy(options, 0, result, 0, options.length);
			result[result.length-1] = extraArg;
			return result;
		}
	}
}
