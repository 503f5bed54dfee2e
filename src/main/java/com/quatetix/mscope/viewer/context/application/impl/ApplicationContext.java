/*
 * Acts as the root of the viewer's tree of views and as the hub its components use. It holds the
 * settings and services given to the constructor, and turns registrations into bindings or UI
 * additions. attach, detach and replace record parent and selection links in parents and selected,
 * then forward each change to every listener in stores. createCache replays those links into a
 * cache made later. Published messages reach the status bar through an event bus subscription, and
 * destroy releases everything collected in disposables.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.Bindable;
import actiontrigger.BoundValueHolder;
import actiontrigger.CachedValueMap;
import actiontrigger.ComponentContext;
import actiontrigger.ConstantValue;
import actiontrigger.ModelRef;
import actiontrigger.ContextRouter;
import actiontrigger.DestroyableSinkValueSource;
import actiontrigger.ExecutableSink;
import actiontrigger.Frame2;
import actiontrigger.KeyChangeListener;
import actiontrigger.MediaReference;
import actiontrigger.MediaSetLoader;
import actiontrigger.MediaSetView;
import actiontrigger.NamedParameters;
import actiontrigger.PooledContextRouter;
import actiontrigger.ProgressionStatus;
import actiontrigger.PropertyContainer;
import actiontrigger.SettableValue;
import actiontrigger.ValueCache;
import actiontrigger.ValueGetter;
import actiontrigger.ValueHolder2;
import actiontrigger.ValueKey;
import actiontrigger.ValueLookup;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerBase;
import actiontrigger.ViewerConfig;
import actiontrigger.ViewerController;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.viewer.collaboration.CollaborationSession;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.rendering.ImageDisplayMeasurementNumberFormat;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.viewer.context.application.impl.mediaset.MediaSetAction;
import com.quatetix.mscope.viewer.context.application.impl.status.ProgressStatusViewSegment;
import com.quatetix.mscope.viewer.context.application.impl.status.StatusElementPosition;
import com.quatetix.mscope.viewer.context.application.impl.status.TextStatusViewSegment;
import com.quatetix.mscope.viewer.context.application.impl.ui.ViewerUI;
import com.quatetix.mscope.viewer.lifecycle.Lifecycle;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * The viewer application as its components and viewports see it: its settings and services, the
 * actions and values they register, and the tree of views (application, viewports, views) along which
 * actions and values are looked up. The application follows the active viewport, a viewport its selected
 * view.
 */
public class ApplicationContext extends ViewerBase implements ViewerController, ComponentContext, Destroyable
{
    /**
     * Used by handleError to record errors together with their cause.
     */
    private static final Logger LOG = Logger.getLogger(ApplicationContext.class);

    /**
     * Collects the stores, bound parameters, collaboration session, subscription and status
     * segments made here, so destroy can release them in one call.
     */
    private final ComponentDisposables disposables = new ComponentDisposables();

    private final ViewerConfig config;
    private final ViewerUI ui;
    private final PropertyContainer<ViewerParameter> parameters;
    private final Lifecycle viewerLifecycle;
    private final Lifecycle toolsLifecycle;
    private final ProviderSettings providerSettings;
    private final MediaCommunication mediaComm;
    private final CollaborationSession collaboration;
    private final DestroyableSinkValueSource<MediaSetView> mediaSetSource;
    private final ProducerFactory producerFactory;
    private final ExecutableSink uiSink;
    private final ExecutableSink backgroundSink;
    private final MemoryMonitor memoryMonitor;
    private final EventBus eventBus;
    private final ViewerContext viewerContext;

    /**
     * Routes along the tree of views; it is first in stores, so it hears of each tree change
     * before the caches do.
     */
    private final PooledContextRouter<SlideViewContext> dispatcher;
    /**
     * Per-view caches of frame, media, slide description, mouse location and progress, each built
     * from a holder of its empty or default value.
     */
    private final CachedValueMap<SlideViewContext, ValueSource2<Frame2>, ?> frameStore;
    private final CachedValueMap<SlideViewContext, ValueSource2<Media>, ?> mediaStore;
    private final CachedValueMap<SlideViewContext, ValueSource2<DisplayedSlideDescription>, ?> slideStore;
    private final CachedValueMap<SlideViewContext, ValueSource2<MouseLocation>, ?> viewStore;
    private final CachedValueMap<SlideViewContext, ValueSource2<ProgressionStatus>, ?> progressionStore;
    /**
     * Every listener told of tree changes: the dispatcher, the five fixed caches and each cache
     * from createCache. Being copy-on-write, a loop over it walks a snapshot, so a cache added
     * during that loop is not called by it.
     */
    private final List<KeyChangeListener<SlideViewContext>> stores = new CopyOnWriteArrayList<>();
    /**
     * Maps each child view to its parent view, in order of attachment; createCache replays it.
     */
    private final Map<SlideViewContext, SlideViewContext> parents = new LinkedHashMap<>();
    /**
     * Maps each parent to the child view it follows. A parent has at most one entry, because
     * replace overwrites it.
     */
    private final Map<SlideViewContext, SlideViewContext> selected = new LinkedHashMap<>();

    /**
     * Bound to the grid and active viewport parameters, so getOpenMediaSource and
     * getActiveViewport follow the parameter container.
     */
    private final BoundValueHolder<ViewerGrid, ViewerParameter> openMedia;
    private final BoundValueHolder<ModelRef, ViewerParameter> activeViewport;

    public ApplicationContext
    (
        ViewerConfig config,
        ViewerUI ui,
        PropertyContainer<ViewerParameter> parameters,
        Lifecycle viewerLifecycle,
        Lifecycle toolsLifecycle,
        ProviderSettings providerSettings,
        MediaCommunication mediaComm,
        DestroyableSinkValueSource<MediaSetView> mediaSetSource,
        MediaSetLoader mediaSetLoader,
        ProducerFactory producerFactory,
        ExecutableSink uiSink,
        ExecutableSink backgroundSink,
        MemoryMonitor memoryMonitor,
        EventBus eventBus,
        ViewerContext viewerContext
    )
    {
        this.config = config;
        this.ui = ui;
        this.parameters = parameters;
        this.viewerLifecycle = viewerLifecycle;
        this.toolsLifecycle = toolsLifecycle;
        this.providerSettings = providerSettings;
        this.mediaComm = mediaComm;
        // The collaboration session is created here from config and mediaComm, and this context
        // owns it.
        this.collaboration = disposables.add(CollaborationSession.create(config, mediaComm));
        this.mediaSetSource = mediaSetSource;
        this.producerFactory = producerFactory;
        this.uiSink = uiSink;
        this.backgroundSink = backgroundSink;
        this.memoryMonitor = memoryMonitor;
        this.eventBus = eventBus;
        this.viewerContext = viewerContext;

        // Each store is given this context as the root of the tree.
        this.dispatcher = disposables.add(new PooledContextRouter<SlideViewContext>(this));
        this.frameStore = disposables.add(new CachedValueMap<>(this, new ValueHolder2<>(Frame2.EMPTY)));
        this.mediaStore = disposables.add(new CachedValueMap<>(this, new ValueHolder2<>(Media.EMPTY)));
        this.slideStore = disposables.add(new CachedValueMap<>(this, new ValueHolder2<>(DisplayedSlideDescription.DEFAULT)));
        this.viewStore = disposables.add(new CachedValueMap<>(this, new ValueHolder2<>(MouseLocation.NO_MOUSE_LOCATION)));
        this.progressionStore = disposables.add(new CachedValueMap<>(this, new ValueHolder2<>(ProgressionStatus.NO_PROGRESSION)));
        // This order is the order in which every tree change reaches them.
        this.stores.addAll(Arrays.<KeyChangeListener<SlideViewContext>>asList
                (dispatcher, frameStore, mediaStore, slideStore, viewStore, progressionStore));

        this.openMedia = disposables.add(new BoundValueHolder<ViewerGrid, ViewerParameter>
                (ViewerParameter.viewportGridParam, parameters));
        this.activeViewport = disposables.add(new BoundValueHolder<ModelRef, ViewerParameter>
                (ViewerParameter.activeViewportParam, parameters));

        // The status bar shows the last message published, and the progress of the active view.
        final SettableValue<String> statusText = disposables.add(new SettableValue<String>(""));
        // All four levels (error, warning, info and status) overwrite the same text, so the bar
        // shows the latest message whatever its level.
        disposables.add(eventBus.subscribe(new EventSource()
        {
            @Override
            public void publishError(String topic, String message)
            {
                statusText.set(message);
            }

            @Override
            public void publishWarning(String topic, String message)
            {
                statusText.set(message);
            }

            @Override
            public void publishInfo(String topic, String message)
            {
                statusText.set(message);
            }

            @Override
            public void publishStatus(String topic, String message)
            {
                statusText.set(message);
            }
        }));
        // Both segments and their status bar registrations go into disposables, so destroy takes
        // them off the bar.
        disposables.add(ui.addStatusElement(disposables.add(new TextStatusViewSegment(statusText)),
                StatusElementPosition.LEFT));
        disposables.add(ui.addStatusElement(disposables.add(new ProgressStatusViewSegment(getViewport())),
                StatusElementPosition.RIGHT));
    }

    @Override
    public void destroy()
    {
        // Releases everything collected in disposables; services passed in from outside, other
        // than those added there, are left alone.
        disposables.destroy();
    }

    //
    // The tree of views
    //
    @Override
    public ContextRouter<SlideViewContext> getDispatcher()
    {
        return dispatcher;
    }

    @Override
    public ValueCache<SlideViewContext, ValueSource2<Frame2>> getFrameStore()
    {
        return frameStore;
    }

    @Override
    public ValueCache<SlideViewContext, ValueSource2<Media>> getMediaSetStore()
    {
        return mediaStore;
    }

    @Override
    public ValueCache<SlideViewContext, ValueSource2<DisplayedSlideDescription>> getSlideStore()
    {
        return slideStore;
    }

    @Override
    public ValueCache<SlideViewContext, ValueSource2<MouseLocation>> getViewStore()
    {
        return viewStore;
    }

    @Override
    public ValueCache<SlideViewContext, ValueSource2<ProgressionStatus>> getProgressionStore()
    {
        return progressionStore;
    }

    @Override
    public void attach(SlideViewContext view)
    {
        // A view attached without a parent hangs directly from this context, the root.
        attach(view, this);
    }

    @Override
    public void attach(SlideViewContext view, SlideViewContext parent)
    {
        // Overwrites any earlier parent of the same view, then tells each store, in the order of
        // stores, that the view now sits under parent.
        parents.put(view, parent);
        for (KeyChangeListener<SlideViewContext> store : stores)
        {
            store.updateKey(view, parent);
        }
    }

    @Override
    public void detach(SlideViewContext view)
    {
        detach(view, this);
    }

    @Override
    public void detach(SlideViewContext view, SlideViewContext parent)
    {
        // Drops the view's parent link and one selection entry that points to it, so a later
        // createCache neither places nor selects it.
        parents.remove(view);
        selected.values().remove(view);
        for (KeyChangeListener<SlideViewContext> store : stores)
        {
            store.removeKey(view, parent);
        }
    }

    /**
     * Makes the view the one its parent follows.
     */
    @Override
    public void replace(SlideViewContext view, SlideViewContext parent)
    {
        // Overwrites the parent's earlier choice, then gives each store the new pair through
        // addKey.
        selected.put(parent, view);
        for (KeyChangeListener<SlideViewContext> store : stores)
        {
            store.addKey(view, parent);
        }
    }

    //
    // Services
    //
    @Override
    public ProducerFactory getProducerFactory()
    {
        return producerFactory;
    }

    @Override
    public ProviderSettings getProviderSettings()
    {
        return providerSettings;
    }

    @Override
    public EventSource getEvents()
    {
        // getEvents, getEventBus, getEventSource and getLogger all return the same bus.
        return eventBus;
    }

    @Override
    public EventBus getEventBus()
    {
        return eventBus;
    }

    public EventSource getEventSource()
    {
        return eventBus;
    }

    @Override
    public EventSource getLogger()
    {
        return eventBus;
    }

    @Override
    public ViewerConfig getConfiguration()
    {
        return config;
    }

    @Override
    public MediaCommunication getMediaCommService()
    {
        return mediaComm;
    }

    @Override
    public CollaborationSession getCollaboration()
    {
        return collaboration;
    }

    @Override
    public ExecutableSink getExecutor()
    {
        // Returns the background sink passed to the constructor, not uiSink.
        return backgroundSink;
    }

    @Override
    public void handleError(String message, String originator, Exception cause)
    {
        // Logs the message with its cause, then publishes it as an error under the originator's
        // topic; the constructor's subscription then shows it in the status bar.
        LOG.error(originator + ": " + message, cause);
        eventBus.publishError(originator, message);
    }

    //
    // What the components register, and what the viewer reads
    //
    @Override
    public Registration registerValue(ValueSource2<MediaSetView> mediaSet)
    {
        // Only one media set source is held: a later registration replaces an earlier one, and
        // unregistering any of them sets the source to null.
        mediaSetSource.set(mediaSet);
        return new Registration()
        {
            @Override
            public void unregister()
            {
                mediaSetSource.set(null);
            }
        };
    }

    @Override
    public Registration registerAction(ActionHandler action)
    {
        // Both kinds of registration bind through bindAction, and the caller gets back its
        // registration.
        return bindAction(action);
    }

    @Override
    public Registration registerTypedAction(TypedActionContext<?> action)
    {
        return bindAction(action);
    }

    @Override
    public ValueSource2<MediaSetView> getMediaSetSource()
    {
        return mediaSetSource;
    }

    @Override
    public ValueSource2<ViewerGrid> getOpenMediaSource()
    {
        return openMedia;
    }

    @Override
    public ValueSource2<ModelRef> getActiveViewport()
    {
        return activeViewport;
    }

    @Override
    public ValueGetter<Boolean> getZoomSource()
    {
        // Builds a new constant on each call: true when the configuration does not zoom by levels.
        // Its value never changes afterwards.
        return new ConstantValue<>(!config.isZoomByLevels());
    }

    public TypedActionContext<NamedParameters> getActionContext(ValueKey<NamedParameters, MediaSetAction> key)
    {
        return bindResult(key);
    }

    //
    // What the components add to the viewer
    //
    @Override
    public <V> ValueCache<SlideViewContext, V> createCache(Bindable<V, ?> bindable)
    {
        // Built with this context as root and owned by disposables, so destroy releases it.
        CachedValueMap<SlideViewContext, V, ?> cache = disposables.add(new CachedValueMap<>(this, bindable));
        // the views that exist already get their values too
        for (Map.Entry<SlideViewContext, SlideViewContext> child : parents.entrySet())
        {
            // Every recorded parent link is replayed with updateKey, as attach would have done for
            // the view.
            cache.updateKey(child.getKey(), child.getValue());
        }
        for (Map.Entry<SlideViewContext, SlideViewContext> choice : selected.entrySet())
        {
            // Every recorded selection is replayed with addKey, as replace would have done; the
            // map holds parent to child, so the arguments swap back to (child, parent).
            cache.addKey(choice.getValue(), choice.getKey());
        }
        // Added only after the replay; from now on attach, detach and replace reach it like the
        // fixed stores.
        stores.add(cache);
        return cache;
    }

    @Override
    public Registration addAction(String name, ActionHandler action)
    {
        return ui.addAction(name, action);
    }

    @Override
    public Registration addAction(String name, ActionHandler action, ValueSource2<Boolean> pressed)
    {
        return ui.addAction(name, action, pressed);
    }

    @Override
    public Registration addRepeatingAction(String name, ActionHandler action, int initialDelay, int interval)
    {
        return ui.addRepeatingAction(name, action, initialDelay, interval);
    }

    @Override
    public Registration addKeyBinding(KeyStroke stroke, ActionHandler action)
    {
        // The key stroke is bound on the window of the UI.
        return SwingUtils.bindWindowKeyStroke(stroke, action, ui);
    }

    @Override
    public Registration addWindow(String name, JComponent component, WindowInfo info, ActionHandler action)
    {
        // The component is added as a scrolling window of the UI.
        return ui.addScrollingWindow(name, component, info, action);
    }

    @Override
    public Lifecycle getSidebar()
    {
        return viewerLifecycle;
    }

    @Override
    public Lifecycle getToolsSidebar()
    {
        return toolsLifecycle;
    }

    @Override
    public Component getParentComponent()
    {
        // Returns the UI itself as the parent component.
        return ui;
    }

    @Override
    public Registration addMenuItem(String id, ValueSource2<String> text)
    {
        // The item becomes a text segment showing text on the right of the status bar;
        // unregistering removes it and then destroys the segment.
        final TextStatusViewSegment segment = new TextStatusViewSegment(text);
        final Registration added = ui.addStatusElement(segment, StatusElementPosition.RIGHT);
        return new Registration()
        {
            @Override
            public void unregister()
            {
                added.unregister();
                segment.destroy();
            }
        };
    }

    @Override
    public ValueLookup<MediaReference, ValueSource2<DisplayedSlideDescription>> getDisplayedSlides()
    {
        return new ValueLookup<MediaReference, ValueSource2<DisplayedSlideDescription>>()
        {
            @Override
            public ValueSource2<DisplayedSlideDescription> getValue(MediaReference media)
            {
                // Serves only the slide shown now. If media equals the active description's media
                // reference, the lookup returns that source, otherwise null. Media must not be
                // null, since equals is called on it.
                ValueSource2<DisplayedSlideDescription> active = getSlideDescriptions();
                return media.equals(active.get2().getMediaReference()) ? active : null;
            }
        };
    }

    @Override
    public NumberFormat getFormatting()
    {
        // Formats distances with the configured number format, following the active slide
        // descriptions.
        return ImageDisplayMeasurementNumberFormat.forDistance(config.getNumberFormatting(), getSlideDescriptions());
    }
}
