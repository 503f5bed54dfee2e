/*
 * Starts the viewer through two mandatory plugins. ServicesPlugin reads the host's parameters from
 * the DataExchange and builds the configuration, executors, event bus and image producers into its
 * fields. ViewerPlugin reads those fields to build the ViewerContext, start the components and add
 * its pages to the host container. The plugins are sorted by their natural ordering, then started
 * in that order and stopped in the reverse order. start() moves itself onto the Swing event thread
 * when it is called elsewhere, and waits there until it is done.
 */
package com.quatetix.mscope.viewer.lifecycle;

import actiontrigger.ConstantValue;
import actiontrigger.EhpImageProducer;
import actiontrigger.MediaLoadListener;
import actiontrigger.MediaSetComponent;
import actiontrigger.MediaSetView;
import actiontrigger.MediaSetViewFactory;
import actiontrigger.Messages;
import actiontrigger.PriorityExecutor;
import actiontrigger.SwingExecutor;
import actiontrigger.ThreadedExecutor;
import actiontrigger.TileSetCache;
import actiontrigger.ViewerConfig;
import actiontrigger.WorkerExecutor;

import com.quatetix.mscope.common.lifecycle.AbstractLifecycleManager;
import com.quatetix.mscope.common.lifecycle.AbstractLifecyclePlugin;
import com.quatetix.mscope.common.lifecycle.LifecycleException;
import com.quatetix.mscope.common.lifecycle.LifecyclePlugin;
import com.quatetix.mscope.common.lifecycle.LifecyclePluginException;
import com.quatetix.mscope.common.lifecycle.LifecycleStage;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.event.EventBusImpl;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.emapiclient.jpip.JpipImageProviders;
import com.quatetix.mscope.emapiclient.provider.CompositeProducerFactory;
import com.quatetix.mscope.emapiclient.provider.DefaultProviderSettings;
import com.quatetix.mscope.viewer.ViewerSingleton;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.annotations.AnnotationComponent;
import com.quatetix.mscope.viewer.component.attributes.AttributesComponent;
import com.quatetix.mscope.viewer.component.colour.ColourComponent;
import com.quatetix.mscope.viewer.component.export.ExportComponent;
import com.quatetix.mscope.viewer.component.help.HelpComponent;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionComponent;
import com.quatetix.mscope.viewer.component.magnifier.MagnifierComponent;
import com.quatetix.mscope.viewer.component.measurement.MeasurementComponent;
import com.quatetix.mscope.viewer.component.mediastack.MediaStackComponent;
import com.quatetix.mscope.viewer.component.navigation.NavigationComponent;
import com.quatetix.mscope.viewer.component.thumbnailmap.ThumbnailMapComponent;
import com.quatetix.mscope.viewer.component.tracemask.ThumbnailTraceComponent;
import com.quatetix.mscope.viewer.component.savestate.SaveStateComponent;
import com.quatetix.mscope.viewer.component.tools.ToolsComponent;
import com.quatetix.mscope.viewer.component.pageselection.PageSelectionComponent;
import com.quatetix.mscope.viewer.context.application.impl.PageNavigator;
import com.quatetix.mscope.viewer.context.application.impl.ViewerContext;
import com.quatetix.mscope.viewer.context.application.impl.ui.WelcomePage;
import com.quatetix.mscope.viewer.context.directoryscanner.impl.DirectoryScannerController;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayAction;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The lifecycle of the viewer: one plugin builds the services from the host's parameters, the next the
 * viewer and its pages in the host. Stopping undoes them in the reverse order.
 */
class ViewerLifecycleManager extends AbstractLifecycleManager<ViewerLifecycleManager.Stage>
		implements LifecycleManager {

	private static final Logger LOG = Logger.getLogger(ViewerLifecycleManager.class);

	/**
	 * The message bundles of the viewer.
	 */
	static final String[] BUNDLES = { "ViewerMessages" };

	/**
	 * Each plugin's priority is the ordinal of its stage, so SERVICES is 0 and VIEWER is 1;
	 * reordering these constants changes the start order.
	 */
	enum Stage implements LifecycleStage<Stage> {
		SERVICES, VIEWER
	}

	/**
	 * Shared with the host: the host sets the parameter provider before start, and the viewer is
	 * published here once it is running.
	 */
	private final DataExchange dataExchange = new DataExchange();

	/**
	 * Held in a field because ViewerPlugin reads the services it builds.
	 */
	private final ServicesPlugin services = new ServicesPlugin();

	private final boolean local;

	ViewerLifecycleManager(boolean local) {
		this.local = local;
		// Both plugins are registered here, once, when the manager is created.
		addPlugin(services);
		addPlugin(new ViewerPlugin());
	}

	@Override
	public DataExchange getDataExchange() {
		return dataExchange;
	}

	@Override
	public void start() throws LifecycleException {
		// Off the event thread, start() calls itself again through invokeAndWait. A
		// LifecycleException is caught in the array, because run() cannot throw it, and rethrown
		// here on the caller's thread. An interruption, or any other exception thrown inside run()
		// (as InvocationTargetException), is wrapped into a new LifecycleException.
		if (!SwingUtils.isSafeToRunNow()) {
			// the parts are built on the event thread, as a start from it builds them (main(), an applet's start)
			final LifecycleException[] failure = new LifecycleException[1];
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						try {
							start();
						} catch (LifecycleException e) {
							failure[0] = e;
						}
					}
				});
			} catch (InterruptedException | InvocationTargetException e) {
				throw new LifecycleException("The viewer could not start", e);
			}
			if (failure[0] != null) {
				throw failure[0];
			}
			return;
		}
		LifecyclePlugin<Stage>[] plugins = getPlugins();
		Arrays.sort(plugins);
		for (LifecyclePlugin<Stage> plugin : plugins) {
			try {
				// The first plugin that fails ends the start, and its description goes into the
				// message (for example "The viewer could not start: services"). Plugins started
				// before it are not stopped here.
				plugin.start();
			} catch (LifecyclePluginException e) {
				throw new LifecycleException("The viewer could not start: " + plugin.getDescription(), e);
			}
		}
	}

	@Override
	public void stop() {
		LifecyclePlugin<Stage>[] plugins = getPlugins();
		Arrays.sort(plugins);
		// The reverse order stops the viewer before the services it uses.
		for (int i = plugins.length - 1; i >= 0; i--) {
			plugins[i].stop();
		}
	}

	@Override
	public void dispose() {
		destroy();
	}

	/**
	 * @param scanner the directory scanner, in local mode, whose folder is the media set; else null
	 * @return the factories of the components that the viewer starts
	 */
	protected List<ComponentFactory> createComponentFactories(DirectoryScannerController scanner) {
		// The fourteen components common to both modes come first, in this order.
		List<ComponentFactory> factories = new ArrayList<>();
		factories.add(new NavigationComponent());
		factories.add(new ThumbnailMapComponent());
		factories.add(new ThumbnailTraceComponent());
		factories.add(new MagnifierComponent());
		factories.add(new MeasurementComponent());
		factories.add(new AnnotationComponent());
		factories.add(new AttributesComponent());
		factories.add(new ColourComponent());
		factories.add(new ImageSelectionComponent());
		factories.add(new ExportComponent());
		factories.add(new HelpComponent());
		factories.add(new MediaStackComponent());
		factories.add(new SaveStateComponent());
		factories.add(new ToolsComponent());
		// Only local mode adds page selection and a media set component backed by the scanner's
		// media model, so the scanner must be non-null whenever local is true.
		if (local) {
			factories.add(new PageSelectionComponent());
			MediaSetComponent mediaSet = new MediaSetComponent();
			mediaSet.setMediaModel(scanner.getMediaSet().getMediaModel());
			factories.add(mediaSet);
		}
		// The media set view factory is always added last.
		factories.add(new MediaSetViewFactory());
		return factories;
	}

	private abstract class ViewerLifecyclePlugin extends AbstractLifecyclePlugin<Stage> {

		private final Stage stage;

		/**
		 * Every plugin passes this manager to its base class and keeps its stage, from which
		 * getPriority() and getDescription() are derived.
		 */
		ViewerLifecyclePlugin(Stage stage) {
			super(ViewerLifecycleManager.this);
			this.stage = stage;
		}

		@Override
		public boolean isMandatory() {
			return true;
		}

		@Override
		public int getPriority() {
			return stage.ordinal();
		}

		@Override
		public String getDescription() {
			// The lower-cased stage name, such as "viewer", names the plugin in start failures.
			return stage.name().toLowerCase();
		}
	}

	/**
	 * The configuration, the messages and the services the viewer uses.
	 */
	private class ServicesPlugin extends ViewerLifecyclePlugin {

		ViewerConfig config;
		SwingExecutor uiSink;
		WorkerExecutor backgroundSink;
		WorkerExecutor decodeSink;
		WorkerExecutor renderSink;
		ThreadedExecutor downloads;
		EventBusImpl eventBus;
		MediaCommunication mediaComm;
		DefaultProviderSettings providerSettings;
		CompositeProducerFactory producerFactory;

		ServicesPlugin() {
			super(Stage.SERVICES);
		}

		@Override
		protected void doStart() throws LifecyclePluginException {
			// Without a parameter provider the start fails before anything is built.
			final DataExchange.ParameterProvider parameters = dataExchange.getParameterProvider();
			if (parameters == null) {
				throw new LifecyclePluginException("The host has set no parameters", null);
			}
			// Adapts the host's parameters to the lookup interface that ViewerConfig reads.
			config = new ViewerConfig(new ViewerConfig.Parameters() {
				@Override
				public String get(String name) {
					return parameters.getParameter(name);
				}
			});
			// The locale is set right after the configuration is read, from its language setting,
			// before any of the other services are built.
			Messages.setLocale(config.getLanguage(), BUNDLES);

			uiSink = new SwingExecutor();
			// The background pool gets two threads; decode, render and download get one each.
			backgroundSink = new PriorityExecutor(2, "viewer");
			decodeSink = new PriorityExecutor(1, "decode");
			renderSink = new PriorityExecutor(1, "render");
			downloads = new ThreadedExecutor(1, "download");
			eventBus = new EventBusImpl();
			mediaComm = new MediaCommunication();
			// the coarsest level of a slide takes no more than a 256x256 RGB image; each is half the next
			providerSettings = new DefaultProviderSettings(new TileSetCache(), decodeSink, renderSink, downloads,
					256 * 256 * 3, 0.5);
			// One factory combines the three producer factories, in the order given, on top of the
			// same provider settings.
			producerFactory = new CompositeProducerFactory(providerSettings, EhpImageProducer.FACTORY,
					JpipImageProviders.JPIP_PROVIDER, actiontrigger.FileImageProducer.FACTORY);
		}

		@Override
		protected void doStop() {
			// The communication object and the executors are destroyed in the reverse of the order
			// in which they were created.
			mediaComm.destroy();
			downloads.destroy();
			renderSink.destroy();
			decodeSink.destroy();
			backgroundSink.destroy();
			uiSink.destroy();
		}
	}

	/**
	 * The viewer with its components, and its pages in the host: in local mode also the welcome page and the
	 * directory scanner.
	 */
	private class ViewerPlugin extends ViewerLifecyclePlugin {

		/**
		 * Every page added to the host is recorded here, so that doStop() can take it out again.
		 */
		private final List<Component> pages = new ArrayList<>();

		private ViewerContext viewer;

		ViewerPlugin() {
			super(Stage.VIEWER);
		}

		@Override
		protected void doStart() throws LifecyclePluginException {
			// The viewer is built only from the services' fields. Its media reference is the
			// configuration's value wrapped in a ConstantValue, and its load listener only logs
			// how many media the set holds.
			viewer = new ViewerContext(services.config, services.providerSettings, services.producerFactory,
					services.mediaComm, services.uiSink, services.backgroundSink,
					new ConstantValue<>(services.config.getMediaReference()), new MediaLoadListener() {
						@Override
						public void onMediaSetLoaded(MediaSetView mediaSet) {
							LOG.info("Media set loaded: " + mediaSet.size() + " media");
						}
					}, services.eventBus);
			// The same bound select action drives the scanner and the welcome page, so that both
			// show media in this viewer.
			final TypedActionContext<Media> switchMedia = viewer.getContext().bindResult(ImageDisplayAction.selectAction);
			final DirectoryScannerController scanner;
			try {
				// In local mode any failure of the scanner is wrapped in a plugin exception, and
				// since the plugin is mandatory this fails the start.
				scanner = local ? new DirectoryScannerController(switchMedia) : null;
			} catch (Exception e) {
				throw new LifecyclePluginException("The directory scanner could not start", e);
			}
			viewer.startComponents(createComponentFactories(scanner));
			// The viewer is published to the host only after its components have started.
			dataExchange.setApplicationContext(viewer);
			SwingUtils.runSafely(new Runnable() {
				@Override
				public void run() {
					Container host = ViewerSingleton.getInstance().getComponentInstance();
					// Under a CardLayout the viewer page is named "ViewerPage", so that pages can
					// be switched by name; under any other layout it is added without a
					// constraint.
					boolean pageNames = host.getLayout() instanceof CardLayout;
					addPage(host, viewer.getComponent(), pageNames ? "ViewerPage" : null);
					if (local) {
						addPage(host, new WelcomePage(switchMedia), "WelcomePage");
						addPage(host, scanner.getScannerUI(), "DirectoryScannerPage");
						// Local mode opens on the welcome page.
						PageNavigator.getInstance().showPage("WelcomePage");
					}
					host.validate();
				}
			});
		}

		private void addPage(Container host, Component page, String name) {
			host.add(page, name);
			pages.add(page);
		}

		@Override
		protected void doStop() {
			// The published viewer is cleared first, so the host no longer gets it while it is
			// being torn down.
			dataExchange.setApplicationContext(null);
			SwingUtils.runSafely(new Runnable() {
				@Override
				public void run() {
					for (Component page : pages) {
						// Each page is removed from whatever parent it has at this point.
						if (page.getParent() != null) {
							page.getParent().remove(page);
						}
					}
					pages.clear();
				}
			});
			// The viewer is destroyed, and its field cleared, after the removal of its pages has
			// been handed to runSafely.
			viewer.destroy();
			viewer = null;
		}
	}
}
