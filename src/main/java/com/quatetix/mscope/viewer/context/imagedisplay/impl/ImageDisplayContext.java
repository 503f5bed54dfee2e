/*
 * Connects one viewport to an image display that shows a single media. A select or show-slide
 * action loads the media info through the loader and publishes each step as a new slide
 * description. The image data source and the rendering controller then turn the current slide,
 * image request and image selection into frames drawn in the display. The request starts bound to
 * a fitting request that asks for the whole slide at the view's size, and callers may bind their
 * own request, image selection, map views, initial view policies and caption. The values and
 * helpers built in the constructor go into one disposables set, and destroy stops and destroys the
 * rendering controller, which is held apart from that set, before releasing it.
 */
package com.quatetix.mscope.viewer.context.imagedisplay.impl;

import actiontrigger.Action2;
import actiontrigger.MapView;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.SwingUtilities;
import com.quatetix.mscope.common.Mapper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import actiontrigger.Compositor;
import actiontrigger.Frame2;
import actiontrigger.ImageFilter;
import actiontrigger.ImageObservable;
import actiontrigger.Renderer;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.Caption;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import java.text.NumberFormat;
import javax.swing.KeyStroke;
import actiontrigger.ActionRegistry;
import actiontrigger.ConstantValue;
import actiontrigger.DelegatingViewer;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImageDataSource;
import actiontrigger.ImageDisplayContentView;
import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestValue;
import actiontrigger.Layer;
import actiontrigger.LayerFactory;
import actiontrigger.MediaInfo;
import actiontrigger.MediaInfoLoader;
import actiontrigger.MediaReference;
import actiontrigger.Messages;
import actiontrigger.Metadata;
import actiontrigger.ObservableValue;
import actiontrigger.PairValue;
import actiontrigger.RenderingController;
import actiontrigger.SettableValue;
import actiontrigger.TypedAction;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ResultCallback;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.view.rendering.ImageDisplayMeasurementNumberFormat;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.viewer.common.imaging.display.InteractiveImageDisplay;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportContext;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * The view of a viewport that shows one media at a time: it loads the media info of the media selected,
 * has the slide's image produced for the part of it that is asked for, and draws it. Until another
 * request is bound, the whole slide is shown, fitted to the view.
 */
public class ImageDisplayContext extends DelegatingViewer implements InteractiveImageDisplayContext, Destroyable
{
    /**
     * Given to both the display and the rendering controller as a constant value, so the
     * background never changes while the view lives.
     */
    private static final Color BACKGROUND = Color.WHITE;

    /**
     * Collects the values, bindings and helpers the constructor builds so that destroy releases
     * them together; add returns its argument, which lets fields be assigned from the call.
     */
    private final ComponentDisposables disposables = new ComponentDisposables();

    private final ViewportContext viewport;
    private final MediaInfoLoader loader;
    /**
     * Starts at Media.EMPTY, which showSlide treats as nothing shown; it is set before each load
     * so that late results for an earlier media can be recognised.
     */
    private final SettableValue<Media> media = new SettableValue<>(Media.EMPTY);
    /**
     * Replaced by a fresh SlideDescription at each step (requested, available, failed); the load
     * callbacks compare by identity with the instance they set, so every step must set a new
     * object.
     */
    private final SettableValue<DisplayedSlideDescription> slide =
            new SettableValue<>(DisplayedSlideDescription.DEFAULT);
    /**
     * Starts at NONE and is bound to the fitting request in the constructor; bindRequest swaps the
     * bound source.
     */
    private final PairValue<ImageRequest> request = new PairValue<>(ImageRequest.NONE);
    private final PairValue<ImageSelection> imageSelection = new PairValue<>(ImageSelection.DEFAULT_IMAGE_SELECTION);
    /**
     * Kept so that undoing a bound request can return to it.
     */
    private final FittingRequest fitting;
    private final StateSource state;
    private final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    private final NumberFormat valueFormat;
    /**
     * Holds only the last caption added.
     */
    private Caption caption = Caption.EMPTY;
    /**
     * For each map view, in the order it was added, the parts the map watchers made for it;
     * guarded together with mapWatchers by this instance's lock.
     */
    private final Map<MapView, List<Destroyable>> maps = new LinkedHashMap<>();
    /** The mouse listeners of the components, in the order they are offered the events. */
    private static final String[] MOUSE_ORDER = {"anchor", "annotations", "tape", "selector", "selection", "navigation"};
    /**
     * A copy-on-write list, so applyInitialView, running later on the event thread, iterates a
     * snapshot while policies are registered or withdrawn.
     */
    private final List<InitialViewPolicy> viewPolicies = new CopyOnWriteArrayList<>();
    private final String initialView;
    private final List<Mapper<MapView, ? extends Destroyable>> mapWatchers = new ArrayList<>();
    private final ImageDataSource data;
    private final RenderingController rendering;
    private final InteractiveImageDisplay display;
    private final ImageDisplayContentView box;

    public ImageDisplayContext(ViewportContext viewport, MediaInfoLoader loader)
    {
        super(viewport.getController());
        this.viewport = viewport;
        this.loader = loader;
        String configured = viewport.getController().getConfiguration().getInitialView();
        // An empty configured name falls back to "slide", so a configuration without a name still
        // activates the policy registered under "slide", if it is available.
        this.initialView = configured.isEmpty() ? "slide" : configured;
        // distances on the slide, in the unit the configuration names
        this.valueFormat = ImageDisplayMeasurementNumberFormat.forDistance(
                viewport.getController().getConfiguration().getNumberFormatting(), slide);
        viewport.attach(this);

        disposables.add(media);
        disposables.add(slide);
        disposables.add(request);
        disposables.add(imageSelection);
        // The fitting request observes the slide and the viewport's media source size; it has to
        // exist before the request can be bound to it.
        fitting = disposables.add(new FittingRequest(slide, viewport.getMediaSource()));
        // Bound before the image data source is built, so that source is created over a request
        // already following the fitting request.
        request.set(fitting);

        box = new ImageDisplayContentView();
        display = disposables.add(new InteractiveImageDisplay(box, new ConstantValue<>(BACKGROUND), MOUSE_ORDER));
        // Whether an image is ready follows the display's frame positions.
        state = disposables.add(new StateSource(display.getImagePositionProvider()));
        data = disposables.add(new ImageDataSource(slide, request, imageSelection, viewport.getProvider()));
        // The rendering controller is not put into the disposables; destroy stops and destroys it
        // separately.
        rendering = new RenderingController(data, box, viewport.getController().getProviderSettings(), request,
                new ConstantValue<>(BACKGROUND), new String[0], new String[0]);

        // Publishes the media, slide, frame positions, loading progress and mouse positions to the
        // viewer's stores; each binding is released with the disposables.
        disposables.add(getMediaSetStore().bindValue(this, media));
        disposables.add(getSlideStore().bindValue(this, slide));
        disposables.add(getFrameStore().bindValue(this, display.getImagePositionProvider()));
        disposables.add(getProgressionStore().bindValue(this, data.getProgress()));
        disposables.add(getViewStore().bindValue(this, display.getMousePositions()));

        // Maps each of the three keys to a factory; each factory builds a new action that holds
        // its argument and acts only when the action is run.
        ActionRegistry<ImageDisplayAction> actions = disposables.add(new ActionRegistry<>(Destroyable.NONE,
                new TypedAction<>(ImageDisplayAction.selectAction, new TypedActionFactory<Media>()
                {
                    @Override
                    public Action2 create(final Media selected, String source)
                    {
                        return new Action2()
                        {
                            @Override
                            public void run()
                            {
                                // A selection made through this action applies the configured
                                // initial view once the media info arrives.
                                select(selected, true);
                            }
                        };
                    }
                }),
                new TypedAction<>(ImageDisplayAction.showMediaAction, new TypedActionFactory<GlobalMediaIdentifier>()
                {
                    @Override
                    public Action2 create(final GlobalMediaIdentifier id, String source)
                    {
                        return new Action2()
                        {
                            @Override
                            public void run()
                            {
                                // Looks the identifier up in the media set the controller holds
                                // when the action runs, not when it was created.
                                Media found = viewport.getController().getMediaSetSource().get2().getItem(id);
                                // the media shown stays as it is; the view of the media comes with it
                                if (found != Media.EMPTY && !found.equals(media.get2()))
                                {
                                    // Passing false keeps the view the components hold for the
                                    // media instead of applying the initial view.
                                    select(found, false);
                                }
                            }
                        };
                    }
                }),
                new TypedAction<>(ImageDisplayAction.showSlideAction, new TypedActionFactory<MediaReference>()
                {
                    @Override
                    public Action2 create(final MediaReference reference, String source)
                    {
                        return new Action2()
                        {
                            @Override
                            public void run()
                            {
                                showSlide(reference);
                            }
                        };
                    }
                })));
        // Binds the three actions to this viewer; each binding is released with the disposables.
        disposables.add(bindAction(actions.createTypedAction(ImageDisplayAction.selectAction)));
        disposables.add(bindAction(actions.createTypedAction(ImageDisplayAction.showMediaAction)));
        disposables.add(bindAction(actions.createTypedAction(ImageDisplayAction.showSlideAction)));
    }

    @Override
    public EventSource getEvents()
    {
        return viewport.getEvents();
    }

    @Override
    public EventBus getEventBus()
    {
        return viewport.getEventBus();
    }

    @Override
    public void destroy()
    {
        // Rendering is stopped and destroyed before the disposables release the data source and
        // the values it reads; the viewport is detached last, after everything attached to it is
        // gone.
        rendering.stop();
        rendering.destroy();
        disposables.destroy();
        viewport.detach(this);
    }

    /**
     * @return the component that draws the slide
     */
    public JComponent getComponent()
    {
        return display.getComponent();
    }

    /**
     * Has the part of the slide that the source names shown, instead of the whole slide.
     *
     * @return shows the whole slide again
     */
    public Registration bindRequest(ValueSource2<ImageRequest> source)
    {
        // Replaces whatever source was bound before, the fitting request included.
        request.set(source);
        return new Registration()
        {
            @Override
            public void unregister()
            {
                // Returns to the fitting request even if another source was bound after this one.
                request.set(fitting);
            }
        };
    }

    /**
     * Offers a way to show a slide when it is loaded: the policy the configuration names is used, if it
     * is available.
     *
     * @return withdraws it
     */
    public Registration bindInitialViewPolicy(final InitialViewPolicy policy)
    {
        viewPolicies.add(policy);
        return new Registration()
        {
            @Override
            public void unregister()
            {
                viewPolicies.remove(policy);
            }
        };
    }

    private void applyInitialView()
    {
        // The first policy in registration order whose name equals the configured one and that is
        // available is activated; if none matches, nothing is activated.
        for (InitialViewPolicy policy : viewPolicies)
        {
            if (initialView.equals(policy.getName()) && policy.isAvailable())
            {
                policy.activate();
                return;
            }
        }
    }

    /**
     * @return the part of the slide shown
     */
    public ValueSource2<ImageRequest> getRequest()
    {
        return request;
    }

    /**
     * @return the images of the slide shown
     */
    public ValueSource2<ImageSelection> getImageSelection()
    {
        return imageSelection;
    }

    /**
     * Has the images of the slide that the source names shown.
     */
    public Registration bindImageSelection(ValueSource2<ImageSelection> source)
    {
        imageSelection.set(source);
        return new Registration()
        {
            @Override
            public void unregister()
            {
                imageSelection.set(null);
            }
        };
    }

    /**
     * Adds a further view of the slide, such as the thumbnail map, to which the components add their
     * parts.
     *
     * @return removes it
     */
    public synchronized Registration addMapView(final MapView map)
    {
        // Each watcher already registered makes its part for the new map, in the order the
        // watchers were registered.
        List<Destroyable> parts = new ArrayList<>();
        for (Mapper<MapView, ? extends Destroyable> watcher : mapWatchers)
        {
            parts.add(watcher.map(map));
        }
        maps.put(map, parts);
        return new Registration()
        {
            @Override
            public void unregister()
            {
                List<Destroyable> removed;
                // Only the removal holds the lock; the parts are destroyed after it is released,
                // and a second unregister finds no list and destroys nothing.
                synchronized (ImageDisplayContext.this)
                {
                    removed = maps.remove(map);
                }
                if (removed != null)
                {
                    for (Destroyable part : removed)
                    {
                        part.destroy();
                    }
                }
            }
        };
    }

    /**
     * Has the watcher add its part to each further view of the slide, now and later.
     *
     * @return removes the parts
     */
    public synchronized Registration watchMapViews(final Mapper<MapView, ? extends Destroyable> watcher)
    {
        // Registered first so that later addMapView calls include this watcher, then it makes a
        // part for each map view already present.
        mapWatchers.add(watcher);
        // Records which part was made for which map, so unregister removes exactly these parts and
        // no others.
        final Map<MapView, Destroyable> added = new LinkedHashMap<>();
        for (Map.Entry<MapView, List<Destroyable>> map : maps.entrySet())
        {
            Destroyable part = watcher.map(map.getKey());
            map.getValue().add(part);
            added.put(map.getKey(), part);
        }
        return new Registration()
        {
            @Override
            public void unregister()
            {
                synchronized (ImageDisplayContext.this)
                {
                    mapWatchers.remove(watcher);
                    for (Map.Entry<MapView, Destroyable> part : added.entrySet())
                    {
                        // The map view may have been removed since, leaving no list; the part is
                        // destroyed in either case.
                        List<Destroyable> parts = maps.get(part.getKey());
                        if (parts != null)
                        {
                            parts.remove(part.getValue());
                        }
                        part.getValue().destroy();
                    }
                }
            }
        };
    }

    //
    // The image display
    //
    @Override
    public Registration addOverlay(String id, JComponent component, OverlayComponentPosition position, VisibilityOption option)
    {
        // The id is not passed to the display; the overlay is removed through the registration
        // returned.
        return display.addOverlay(component, position, option);
    }

    @Override
    public Registration addRenderer(ImageRenderer renderer)
    {
        return display.addRenderer(renderer);
    }

    @Override
    public Registration addMouseListener(ImageDisplayMouseListener listener)
    {
        return display.addImageDisplayMouseListener(listener);
    }

    @Override
    public Registration addLabelProvider(ImageLabelProvider provider)
    {
        return display.addTooltipProvider(provider);
    }

    @Override
    public Registration addCaption(final Caption added)
    {
        // Replaces any earlier caption.
        caption = added;
        return new Registration()
        {
            @Override
            public void unregister()
            {
                // Only the registration of the current caption clears it; undoing an older one
                // leaves a newer caption in place.
                if (caption == added)
                {
                    caption = Caption.EMPTY;
                }
            }
        };
    }

    @Override
    public Caption getCaption()
    {
        return caption;
    }

    @Override
    public ValueSource2<MouseLocation> getMouseLocation()
    {
        return display.getMousePositions();
    }

    @Override
    public ValueSource2<State> getState()
    {
        return state;
    }

    @Override
    public void invalidate()
    {
        rendering.requestRender();
    }

    @Override
    public void setIndex(int index)
    {
        // the images shown are chosen through the image selection
    }

    @Override
    public Registration bindKey(KeyStroke stroke, ActionHandler action)
    {
        return display.addKeyBinding(stroke, action);
    }

    @Override
    public ImageObservable<Frame2> getRenderedImages()
    {
        return box;
    }

    @Override
    public ValueSource2<Frame2> getImageStates()
    {
        return display.getImagePositionProvider();
    }

    @Override
    public NumberFormat getPercentFormat()
    {
        return percentFormat;
    }

    @Override
    public NumberFormat getValueFormat()
    {
        return valueFormat;
    }

    @Override
    public ImageRenderingHook getMediaKind()
    {
        return display.getOverlayRenderer();
    }

    @Override
    public Registration getFilterLayer(ImageFilter filter)
    {
        return rendering.getFilterLayer(filter);
    }

    @Override
    public Registration getRendererLayer(Renderer renderer)
    {
        return rendering.getRendererLayer(renderer);
    }

    @Override
    public Compositor getCompositor()
    {
        return rendering.getCompositor();
    }

    /**
     * Shows the media: loads its media info, then its image.
     *
     * @param initialView true to show it in the initial view the configuration names, else in the view its
     *                    components hold for it
     */
    void select(final Media selected, final boolean initialView)
    {
        // Example: select A, then B before A's info arrives; media is now B, so A's result fails
        // the identity check and is dropped, and a failure for A is ignored because the slide is
        // B's requested description.
        media.set(selected);
        final MediaReference reference = selected.getReference();
        // The requested description carries the media's own reference and empty info; its identity
        // marks this load.
        final SlideDescription requested = new SlideDescription(selected, MediaInfo.EMPTY, DisplayedSlideDescription.MediaState.REQUESTED);
        slide.set(requested);
        // A reference the loader does not accept fails at once, with no cause.
        if (!loader.accepts(reference))
        {
            failed(selected, null);
            return;
        }
        loader.load(reference, new ResultCallback<MediaInfo>()
        {
            @Override
            public void onResult(MediaInfo info)
            {
                // unless another media or slide was asked for since
                if (media.get2() == selected && slide.get2() == requested)
                {
                    slide.set(new SlideDescription(selected, info, DisplayedSlideDescription.MediaState.AVAILABLE));
                    if (initialView)
                    {
                        // once the components have taken in the new slide
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                applyInitialView();
                            }
                        });
                    }
                }
            }
        }, new FailureHandler()
        {
            @Override
            public void handleFailure(ProcessExecutable executable, Exception e)
            {
                // Only the slide is compared here; failed then checks that the media is still the
                // one selected.
                if (slide.get2() == requested)
                {
                    failed(selected, e);
                }
            }
        });
    }

    /**
     * Shows the slide of the reference as the slide of the media shown (a frame of a stack): loads its media
     * info, then its image.
     */
    void showSlide(final MediaReference reference)
    {
        final Media shown = media.get2();
        DisplayedSlideDescription current = slide.get2();
        // && binds tighter than ||: returns when nothing is shown, or when the reference is the
        // current slide's and that slide has not failed, so a failed slide can be asked for again.
        if (shown == Media.EMPTY || reference.equals(current.getMediaReference())
                && current.getStatus() != DisplayedSlideDescription.MediaState.FAILED)
        {
            return;
        }
        // Keeps the media shown and uses the given reference in place of the media's own.
        final SlideDescription requested = new SlideDescription(shown, reference, MediaInfo.EMPTY, DisplayedSlideDescription.MediaState.REQUESTED);
        slide.set(requested);
        if (!loader.accepts(reference))
        {
            failed(shown, null);
            return;
        }
        loader.load(reference, new ResultCallback<MediaInfo>()
        {
            @Override
            public void onResult(MediaInfo info)
            {
                // unless another media or slide was asked for since
                if (media.get2() == shown && slide.get2() == requested)
                {
                    // An available slide is what lets the fitting request produce a request other
                    // than NONE.
                    slide.set(new SlideDescription(shown, reference, info, DisplayedSlideDescription.MediaState.AVAILABLE));
                }
            }
        }, new FailureHandler()
        {
            @Override
            public void handleFailure(ProcessExecutable executable, Exception e)
            {
                if (slide.get2() == requested)
                {
                    failed(shown, e);
                }
            }
        });
    }

    private void failed(Media selected, Exception cause)
    {
        // Does nothing if another media was selected since; the failed description uses the
        // three-argument constructor, so it carries the media's own reference even when a slide of
        // another reference failed.
        if (media.get2() == selected)
        {
            slide.set(new SlideDescription(selected, MediaInfo.EMPTY, DisplayedSlideDescription.MediaState.FAILED));
            // The message is formatted with the media's title; the cause is null when the loader
            // refused the reference.
            handleError(Messages.format("viewer.media.error.failedtoload", selected.getTitle()), "viewer", cause);
        }
    }

    /**
     * One step of loading a slide; every value is fixed at construction except the layer.
     */
    private class SlideDescription implements DisplayedSlideDescription
    {
        private final Media shown;
        private final MediaReference reference;
        private final MediaInfo info;
        private final MediaState state;

        private SlideDescription(Media shown, MediaInfo info, MediaState state)
        {
            this(shown, shown.getReference(), info, state);
        }

        private SlideDescription(Media shown, MediaReference reference, MediaInfo info, MediaState state)
        {
            this.shown = shown;
            this.reference = reference;
            this.info = info;
            this.state = state;
        }

        @Override
        public MediaReference getMediaReference()
        {
            return reference;
        }

        @Override
        public MediaInfo getInfo()
        {
            return info;
        }

        @Override
        public Metadata getMetadata()
        {
            return info.getMetadata();
        }

        @Override
        public MediaState getStatus()
        {
            return state;
        }

        @Override
        public Media getMedia()
        {
            return shown;
        }

        @Override
        public Layer getLayer()
        {
            // Reads the request current at the time of the call, so the layer follows later
            // bindings of the request.
            return request.get2().getImage();
        }
    }

    /**
     * The request of the whole slide, fitted to the size of the view.
     */
    private static class FittingRequest extends ObservableValue<ImageRequest>
    {
        private final ValueSource2<DisplayedSlideDescription> slide;
        private final ValueSource2<PixelDimension> size;

        /**
         * Both observers only re-notify; the request itself is worked out anew in get2.
         */
        private final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>()
        {
            @Override
            public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value)
            {
                notifyObservers();
            }
        };

        private final ValueObserver<PixelDimension> sizeObserver = new ValueObserver<PixelDimension>()
        {
            @Override
            public void onChanged(ValueSource2<PixelDimension> source, PixelDimension value)
            {
                notifyObservers();
            }
        };

        private FittingRequest(ValueSource2<DisplayedSlideDescription> slide, ValueSource2<PixelDimension> size)
        {
            this.slide = slide;
            this.size = size;
            slide.addObserver(slideObserver);
            size.addObserver(sizeObserver);
        }

        @Override
        public ImageRequest get2()
        {
            // Example: while the slide is REQUESTED or FAILED, or the view size is degenerate, the
            // result is NONE; once it is AVAILABLE in a non-degenerate view, the result is a layer
            // built from the view size and the metadata, centred, unrotated and sized to the view.
            DisplayedSlideDescription shown = slide.get2();
            PixelDimension viewSize = size.get2();
            if (shown.getStatus() != DisplayedSlideDescription.MediaState.AVAILABLE || viewSize.isDegenerate())
            {
                return ImageRequest.NONE;
            }
            // A new request object is made on each call.
            return new ImageRequestValue(LayerFactory.create(viewSize, shown.getMetadata()), RelativeLocation.CENTER,
                    MediaExtractOptions.NO_ROTATION, viewSize);
        }

        @Override
        public void destroy()
        {
            // Stops observing both sources before the observable itself is destroyed.
            slide.removeObserver(slideObserver);
            size.removeObserver(sizeObserver);
            super.destroy();
        }
    }

    /**
     * Whether the view shows an image.
     */
    private static class StateSource extends ObservableValue<State> implements ValueObserver<Frame2>
    {
        private final ValueSource2<Frame2> frames;

        private StateSource(ValueSource2<Frame2> frames)
        {
            this.frames = frames;
            frames.addObserver(this);
        }

        @Override
        public State get2()
        {
            // IMAGE_READY exactly when the current frame is valid, worked out on each call.
            return frames.get2().isValid() ? State.IMAGE_READY : State.NO_IMAGE;
        }

        @Override
        public void onChanged(ValueSource2<Frame2> source, Frame2 frame)
        {
            // Passes the change on without a value; observers read the new state through get2.
            notifyObservers();
        }

        @Override
        public void destroy()
        {
            frames.removeObserver(this);
            super.destroy();
        }
    }
}
