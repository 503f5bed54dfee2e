/*
 * Provides the annotations feature of the viewer: one annotation API client, repository, sidebar
 * and request queue per component context, plus a presenter, render layer, mouse handler and
 * tooltips for each slide view. The descriptor builds the API, repository and sidebar content
 * through protected factory methods. The nested viewer component keeps caches keyed by view
 * context. Each slide component binds its own annotation list, state model, editability, presenter
 * and selection into those caches, and the shared sidebar and key bindings read them. When a
 * slide's media set changes, the slide swaps in the repository's list for that media. On unload it
 * resets its state and releases the list.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.AnnotationMouseHandler;
import actiontrigger.AnnotationPresenter;
import actiontrigger.BoundValueHolder;
import actiontrigger.Condition;
import actiontrigger.DelegatingModel;
import actiontrigger.ExecutableSink;
import actiontrigger.FifoExecutor;
import actiontrigger.Frame2;
import actiontrigger.ImagePosition2;
import actiontrigger.ImagePositionImpl;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.MediaReference;
import actiontrigger.MediaSetView;
import actiontrigger.Messages;
import actiontrigger.ModelFactory;
import actiontrigger.ObservationSource;
import actiontrigger.Predicate;
import actiontrigger.PropertyContainer;
import actiontrigger.SelectableImpl;
import actiontrigger.SettableAtomicValue;
import actiontrigger.SlideContext;
import actiontrigger.Transformer;
import actiontrigger.ValueCache;
import actiontrigger.ValueGetter;
import actiontrigger.ValueHolder2;
import actiontrigger.ValueLookup;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerConfig;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommHolder;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApi;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiImpl;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants;
import com.quatetix.mscope.commonviewer.common.view.rendering.ImageDisplayMeasurementNumberFormat;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationEditability;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationListBinding;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationRepository;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationRepositoryImpl;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationSessionState;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationStateParameter;
import com.quatetix.mscope.viewer.component.annotations.model.DelegatingAnnotationModelList;
import com.quatetix.mscope.viewer.component.annotations.model.FrameSelectionSync;
import com.quatetix.mscope.viewer.component.annotations.model.ReadOnlyIndicator;
import com.quatetix.mscope.viewer.component.annotations.model.SelectedAnnotationSource;
import com.quatetix.mscope.viewer.component.annotations.view.AnnotationLayer;
import com.quatetix.mscope.viewer.component.annotations.view.AnnotationSidebarContent;
import com.quatetix.mscope.viewer.component.mediastack.MediaStackAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Descriptor of the annotations component; createComponentInfo makes one AnnotationViewerComponent
 * per parent context, and the remaining protected methods are the factories that component calls
 * while it is being constructed.
 */
public class AnnotationComponent extends LocalizedDescriptor
{
    private static final Logger logger = Logger.getLogger(AnnotationComponent.class);

    /**
     * Alt+E, Alt+Shift+E and Alt+Ctrl+E; the viewer component constructor binds each of them to
     * the same edit-selected action, so all three behave alike.
     */
    public static final Iterable<KeyStroke> editKeyStrokes = Arrays.asList(
            KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_DOWN_MASK),
            KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
            KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)
    );

    @Override
    public String getName()
    {
        return "annotations";
    }

    @Override
    public AnnotationViewerComponent createComponentInfo(ComponentContext parent)
    {
        return new AnnotationViewerComponent(parent, this);
    }
    
    /**
     * Produces a real client only when the configured URL is non-empty and parses as a URL; both
     * an empty value and a malformed one fall through to NullAnnotationApi, and only the malformed
     * case is logged.
     */
    protected AnnotationApi createApi(ViewerConfig context, MediaCommHolder mediaCommHolder)
    {
        String baseURL = context.getAnnotationApiUrl();
        if (!MediaStrings.isEmpty(baseURL))
        {
            try
            {
                URL url = new URL(baseURL);
                // The media communication service supplies the client for this URL, and an
                // AnnotationValidator is attached to the API implementation.
                return new AnnotationApiImpl(new AnnotationValidator(), mediaCommHolder.getClient(url));
            }
            catch (MalformedURLException e)
            {
                logger.warn("Invalid annotation API URL: " + baseURL);
            }
        }
        // without a usable URL annotations are kept locally only
        return new NullAnnotationApi();
    }

    /**
     * Builds the repository that hands out an annotation list per media reference; the given
     * executor is the one the viewer component passes in from its context.
     */
    protected AnnotationRepository createModel(AnnotationApi annotationApi,
        ValueGetter<MediaSetView> mediaSetView, ValueLookup<MediaReference, ValueSource2<DisplayedSlideDescription>> displayedSlide, ExecutableSink workers)
    {
        return new AnnotationRepositoryImpl(annotationApi, mediaSetView, displayedSlide, workers);
    }
    
    /**
     * Builds the sidebar panel over the shared annotation list and selection; sidebarEditable
     * follows the EDITABLE state parameter, while editable decides per annotation.
     */
    protected SidebarPosition createSidebarContent(
            AnnotationModelList annotations, ValueSource2<AnnotationModel> selectedAnnotation,
            ActionBuilder<AnnotationAction> annotationActions, ValueSource2<Boolean> sidebarEditable,
            Transformer<AnnotationModel, Boolean> editable, ValueSource2<Media> mediaSet, boolean internal
    ) {
        return new AnnotationSidebarContent(annotations, selectedAnnotation, annotationActions, sidebarEditable, editable, mediaSet, internal);
    }
    
    /**
     * Holds the state shared by every media and slide component of one context: the API, the
     * repository, a request queue, a session state and the per-view caches.
     */
    public static class AnnotationViewerComponent extends ModelledComponent
    {
        /**
         * Every cache below is filled per view by AnnotationSlideComponent.bindValue and read for
         * the whole context in the constructor, so the sidebar and key bindings follow whichever
         * view's values are bound.
         */
        private final ValueCache<SlideViewContext, AnnotationModelList> annotationsProvider;
        private final ValueCache<SlideViewContext, PropertyContainer<AnnotationStateParameter>> stateParameterProvider;
        private final ValueCache<SlideViewContext, Transformer<AnnotationModel, Boolean>> editableProvider;
        private final ValueCache<SlideViewContext, ActionScope<AnnotationAction>> actionsProvider;
        private final ValueCache<SlideViewContext, ValueSource2<AnnotationModel>> modelsProvider;
        private final AnnotationApi api;
        /**
         * Serial queue for annotation requests, handed to every slide presenter.
         */
        private final ExecutableSink annotationRequest;
        /**
         * Flipped by the first createMediaComponent call; only that media component applies the
         * initial annotation view policy.
         */
        private final AtomicBoolean initialized = new AtomicBoolean(false);
        /**
         * One instance shared by the presenters of all slide components of this viewer component.
         */
        private final AnnotationSessionState sessionState = new AnnotationSessionState();
        
        /**
         * Owns the per-media annotation lists; slide components fetch them on media set change and
         * release them on unload, and getKey scans them.
         */
        private final AnnotationRepository annotationApiHolder;

        /**
         * The caches must exist before getValue is called on them, and the API must exist before
         * the repository that uses it; manage ties each created object's lifetime to this
         * component.
         */
        AnnotationViewerComponent(ComponentContext context, AnnotationComponent descriptor)
        {
            super(context, descriptor);
            annotationsProvider = context.createCache(new AnnotationListBinding());
            stateParameterProvider = context.createCache(new ModelFactory<AnnotationStateParameter>(AnnotationStateParameter.DEFAULTS));
            editableProvider = context.createCache(new Transformer.TransformerBinding<AnnotationModel, Boolean>(AnnotationEditability.DEFAULT));
            actionsProvider = context.createCache(new ActionHolder<AnnotationAction>(AnnotationAction.actionGroup));
            modelsProvider = context.createCache(new ValueHolder2<AnnotationModel>(null));
            api = descriptor.createApi(context.getConfiguration(), context.getMediaCommService());
            annotationRequest = manage(new FifoExecutor("annotations", 10));
            annotationApiHolder = manage(descriptor.createModel(api, context.getMediaSetSource(),
                context.getDisplayedSlides(), context.getExecutor()));
            // These getValue calls return the context-level values that the sidebar and key
            // bindings keep for the life of this component.
            AnnotationModelList annotationList = annotationsProvider.getValue(context);
            ActionBuilder<AnnotationAction> actionBuilder = actionsProvider.getValue(context);
            // The BoundValueHolder exposes the EDITABLE entry of the state-parameter cache as the
            // sidebar's Boolean editable flag.
            SidebarPosition sidebarPosition = manage(descriptor.createSidebarContent(annotationList, modelsProvider.getValue(context),
                actionBuilder, manage(new BoundValueHolder<Boolean, AnnotationStateParameter>(AnnotationStateParameter.EDITABLE, stateParameterProvider.getValue(context))),
                editableProvider.getValue(context), context.getMediaSets(), context.getConfiguration().isInternal()));
            // The sidebar view selection is driven by the same cached annotation list that the
            // sidebar content shows.
            SelectableImpl annotationsView = manage(new AnnotationsView(annotationList));
            manage(context.getSidebar().createSidebarView(annotationsView, sidebarPosition));
            
            // One handler for edit-selected, registered once for each of the three key strokes.
            ActionHandler actionHandler = actionBuilder.createEnumAction(AnnotationAction.editSelectedAction);
            for (KeyStroke keyStroke: editKeyStrokes)
            {
                manage(context.addKeyBinding(keyStroke, actionHandler));
            }
        }
        
        /**
         * Returns a localized reason instead of the normal key whenever the repository reports a
         * list accepted by hasEditableModel, meaning one that holds a modified annotation.
         */
        @Override
        public String getKey()
        {
            // blocks shutdown while any annotation matches hasEditableModel
            if (annotationApiHolder.anyMatches(AnnotationComponent.hasEditableModel))
            {
                return Messages.format("viewer.annotation.shutdownblock.reason");
            }
            return super.getKey();
        }


        /**
         * getAndSet returns the old flag, so the first call passes first = true and every later
         * call passes false; for example, the second media component gets false and skips initial
         * annotations.
         */
        protected AnnotationMediaComponent createMediaComponent(ComponentHost context)
        {
            return new AnnotationMediaComponent(context, !initialized.getAndSet(true));
        }

        @Override
        protected Component2 createComponent(ComponentHost context)
        {
            return createMediaComponent(context);
        }

        public class AnnotationMediaComponent extends ComponentWrapper
        {
            /**
             * True only for the first media component created by the enclosing viewer component.
             */
            private final boolean first;

            AnnotationMediaComponent(ComponentHost context, boolean first)
            {
                super(context, AnnotationViewerComponent.this);
                this.first = first;
            }

            protected AnnotationSlideComponent createSlideComponent(SlideContext context)
            {
                return new AnnotationSlideComponent(context);
            }

            @Override
            protected ViewComponent createView(SlideContext context)
            {
                return createSlideComponent(context);
            }

            /**
             * Per-slide wiring. It keeps a delegating list and state model whose targets change
             * with the media set, and binds them into the enclosing caches for this view.
             */
            public class AnnotationSlideComponent extends ComponentBase
            {
                private final SlideContext context;
                private final DelegatingAnnotationModelList annotationStore;
                private final DelegatingModel<AnnotationStateParameter> stateParameter;
                private final AnnotationPresenter annotationPresenter;

                private AnnotationSlideComponent(SlideContext context)
                {
                    super(context, AnnotationMediaComponent.this);
                    this.context = context;
                    // Starts on the empty list so that bindings made below have a value before
                    // onMediaSetChanged supplies the repository's list.
                    annotationStore = manage(new DelegatingAnnotationModelList(AnnotationListBinding.EMPTY));
                    // Binding this view's store makes the sidebar and other cache readers see this
                    // slide's annotations.
                    manage(annotationsProvider.bindValue(context.getView(), annotationStore));
                    stateParameter = manage(new DelegatingModel<AnnotationStateParameter>(AnnotationStateParameter.DEFAULTS));
                    manage(stateParameterProvider.bindValue(context.getView(), stateParameter));
                    ComponentContext mediaSetContext = context.getHost().getContext();
                    ViewerConfig mscopeContext = mediaSetContext.getConfiguration();
                    // The same editability object feeds the cache, the presenter (twice), the
                    // initial view policy, the layer, the mouse handler and the tooltips.
                    AnnotationEditability editable = new AnnotationEditability(context, context.getCurrentMedia(), context.getSlideDescription(), mediaSetContext.getMediaSetSource());
                    manage(editableProvider.bindValue(context.getView(), editable));

                    ValueSource2<AnnotationModel> selectedModel = manage(new SelectedAnnotationSource(annotationStore, context));
                    // Marks read-only when the configuration disallows annotation editing,
                    // combined with the selected model.
                    ValueGetter<Boolean> readOnly = manage(new ReadOnlyIndicator(selectedModel, !mscopeContext.isAnnotationEditingAllowed()));
                    ValueSource2<Integer> currentFrame = manage(new CurrentFrameProvider(context.getSlideDescription(), mediaSetContext.getMediaSetSource()));
                    // The presenter receives navigation actions, frame data, the API, user, style
                    // and template settings, the request queue, a settable flag that starts false,
                    // and view events; the API is treated as enabled unless the configuration
                    // disables it.
                    annotationPresenter = manage(AnnotationPresenter.create(annotationStore, selectedModel, readOnly, sessionState, stateParameter,
                            context.getAction(NavigationAction.navigateToImageRoi), context.getAction(NavigationAction.moveImageCenterTo),
                            context.getAction(NavigationAction.zoomToMagnificationIndex), context.getSlideDescription(), context.getFrame(),
                            new FramePosition(context.getFrame()), context.getCurrentMedia(), currentFrame, api, mscopeContext.getAnnotationUser(),
                            !mscopeContext.isAnnotationApiDisabled(), mscopeContext.getAnnotationStyle(), mscopeContext.getAnnotationTemplate(), annotationRequest, manage(new SettableAtomicValue<Boolean>(false)),
                            context.getView().getEvents(), editable, editable, context.getAction(MediaStackAction.slideByNumberAction)));
                    // The presenter serves as this view's action scope, so actions built from the
                    // context-level ActionBuilder, including the edit key bindings, reach it.
                    manage(actionsProvider.bindValue(context.getView(), annotationPresenter));
                    // A second SelectedAnnotationSource over the same store is bound for the
                    // sidebar, separate from the one given to the presenter.
                    manage(modelsProvider.bindValue(context.getView(), new SelectedAnnotationSource(annotationStore, context)));
                    // Initial annotations are applied only by slides of the first media component,
                    // and only when the configuration lists at least one entry; null or an empty
                    // array skips the policy.
                    if (first)
                    {
                        Integer[] initialOrder = mediaSetContext.getConfiguration().getInitialAnnotations();
                        if (initialOrder != null && initialOrder.length > 0)
                        {
                            manage(context.bindInitialViewPolicy(manage(new AnnotationInitialViewPolicy(annotationStore,
                                annotationPresenter.createTypedAction(AnnotationAction.selectAndViewAction),
                                context.getAction(MediaStackAction.slideByNumberAction),
                                Arrays.asList(initialOrder), context.getSlideDescription(), editable))));
                        }
                    }
                    // Shared by the render layer and the mouse handler so that both read the same
                    // allowed-actions state parameter.
                    AllowedActionProvider allowedActionProvider = new AllowedActionProvider(stateParameter);
                    // Area and distance formatters are derived from the configured number
                    // formatting and the slide description.
                    manage(context.getRendererLayer(manage(manage(new AnnotationLayer(annotationStore,
                        allowedActionProvider, ImageDisplayMeasurementNumberFormat.forArea(mscopeContext.getNumberFormatting(), context.getSlideDescription()),
                        ImageDisplayMeasurementNumberFormat.forDistance(mscopeContext.getNumberFormatting(), context.getSlideDescription()), editable)))));
                    // Clicks map to select or select-and-edit presenter actions, with positions
                    // taken from the current frame.
                    manage(context.addMouseListener(manage(manage(new AnnotationMouseHandler(new FramePosition(context.getFrame()), context.getFrame(), annotationStore,
                        allowedActionProvider, annotationPresenter.createTypedAction(AnnotationAction.selectAction),
                        annotationPresenter.createTypedAction(AnnotationAction.selectAndEditAction), editable)))));
                    manage(context.addLabelProvider(new AnnotationTooltipProvider(annotationStore, editable)));
                    // Keeps the current frame and the selected annotation in step with each other.
                    manage(new FrameSelectionSync(currentFrame, selectedModel));
                }

                @Override
                protected void onMediaSetChanged(Media mediaSet)
                {
                    // Fetches the repository's list for the new media reference, points the store
                    // at it, and copies that list's state parameters into this slide's state
                    // model.
                    AnnotationModelList value = annotationApiHolder.getAnnotations(mediaSet.getReference());
                    annotationStore.setDelegate(value);
                    stateParameter.set(value.getStateParameters());
                }

                @Override
                protected void onUnload()
                {
                    // Resets the state before releasing the current list back to the repository.
                    stateParameter.resetModel();
                    annotationApiHolder.release(annotationStore.getDelegate());
                }

                @Override
                protected Registration createNamedListener(String componentName, Condition condition)
                {
                    // Only a component named "collaboration" connects to the presenter; every
                    // other name yields Registration.NONE.
                    if ("collaboration".equals(componentName))
                    {
                        return annotationPresenter.connect(condition);
                    }
                    return Registration.NONE;
                }

                @Override
                protected Registration createListener(ObservationSource observationSource)
                {
                    // Each observation source gets its own AnnotationCollaborationSync over this
                    // slide's store, managed by this component.
                    return observationSource.subscribe(manage(new AnnotationCollaborationSync(annotationStore, context,
                                    context.getCurrentMedia(), context.getSlideDescription()
                    )));
                }
            }
        }

    }

    /**
     * Stops at the first annotation whose isModified is true; an empty list or one with no
     * modified annotation yields false.
     */
    static Predicate<AnnotationModelList> hasEditableModel = new Predicate<AnnotationModelList>()
    {
        @Override
        public boolean test(AnnotationModelList modelList)
        {
            for (AnnotationModel annotation: modelList)
            {
                if (annotation.isModified())
                {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * True only when the ALLOWED_ACTIONS state parameter contains CREATE_UPDATE_DELETE_ALLOWED,
     * compared by equality.
     */
    private static class AllowedActionProvider implements ValueGetter<Boolean>
    {
        private final PropertyContainer<AnnotationStateParameter> stateParameters;

        private AllowedActionProvider(PropertyContainer<AnnotationStateParameter> stateParameters)
        {
            this.stateParameters = stateParameters;
        }

        @Override
        public Boolean get2() {
            // The value is read on each call, so it follows the current delegate of the state
            // model after every media set change.
            return IterableUtils.containsEqual(stateParameters.getValue(AnnotationStateParameter.ALLOWED_ACTIONS),
                AnnotationConstants.AllowedAction.CREATE_UPDATE_DELETE_ALLOWED);
        }
    }

    /**
     * The position of a view on its slide, as far as the annotations need it: the scale of the layer shown.
     */
    private static class FramePosition implements ValueGetter<ImagePosition2>
    {
        /**
         * Source of the current frame; read anew on each get2 call.
         */
        private final ValueGetter<Frame2> frames;

        private FramePosition(ValueGetter<Frame2> frames)
        {
            this.frames = frames;
        }

        @Override
        public ImagePosition2 get2()
        {
            Frame2 frame = frames.get2();
            // A missing or invalid frame yields ImagePosition2.EMPTY rather than a position built
            // from partial data.
            if (frame == null || !frame.isValid())
            {
                return ImagePosition2.EMPTY;
            }
            // Only the layer scale and frame size come from the frame; location, rectangle and the
            // two trailing values are fixed at NONE, EMPTY, 0 and 0.
            return new ImagePositionImpl(frame.getLayer().getScale(), RelativeLocation.NONE, DoubleRect.EMPTY,
                    frame.getSize(), 0, 0);
        }
    }
}
