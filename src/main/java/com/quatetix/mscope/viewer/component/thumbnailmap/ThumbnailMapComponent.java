/*
 * Builds a viewer component that shows a slide thumbnail with a logo image, a slide label, a
 * viewport indicator and a position overlay, together with a small toolbar and a toggleable named
 * window. ThumbnailMapComponentView runs once per setup context and creates two caches keyed by
 * SlideViewContext, one for the parameter model and one for the tool actions, so that the
 * "thumbnailmap" action and the F11 key binding can be registered before any slide view exists.
 * Each ThumbnailMapImageComponent later binds its own property model and action scope into those
 * caches for its view. The thumbnail URL and the extract options come from DerivedObservable
 * mappers that follow the slide description and the frame. Every object created is passed through
 * manage, and the visible and scaling state is persisted through ThumbnailStateCodec.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.BoundValueHolder;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.DerivedObservable;
import actiontrigger.Frame2;
import actiontrigger.ImageDisplayView;
import actiontrigger.ImageSource;
import actiontrigger.ImageSourceProvider;
import actiontrigger.LayoutTransforms;
import actiontrigger.Messages;
import actiontrigger.ModelFactory;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.Renderer;
import actiontrigger.SlideContext;
import actiontrigger.ValueCache;
import actiontrigger.ValueGetter;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBar;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.commonviewer.common.view.windows.ToggleWindow;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentDefaults;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.ViewComponent;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ThumbnailMapComponent
extends LocalizedDescriptor {
    /**
     * Logo image shared by every instance; createLogo builds it on its first call and returns the
     * same object afterwards.
     */
    private static BufferedImage logoImage;
    /**
     * Spec shared by the view and by every image component: ThumbnailMapParameter is the stored
     * parameter set, and ThumbnailStateCodec turns it into bytes and back.
     */
    static final ComponentSpec<NoDataParameter, NoDataParameter, NoDataParameter, ThumbnailMapParameter, NoDataParameter> parameterSpec;
    private static final Logger logger;

    public ThumbnailMapComponentView createComponentView(ComponentContext componentSetupContext) {
        return new ThumbnailMapComponentView(componentSetupContext, this);
    }

    @Override
    public String getName() {
        return "thumbnailmap";
    }

    static {
        parameterSpec = new ComponentBuilder<NoDataParameter, NoDataParameter, NoDataParameter, ThumbnailMapParameter, NoDataParameter>().setDsdpStore(ThumbnailMapParameter.ALL).setDsdpSerializer(new ThumbnailStateCodec()).build();
        logger = Logger.getLogger("ThumbnailMap");
    }

    /**
     * Writes only VISIBLE, as a single change; image components call it once to apply the
     * configured initial visibility.
     */
    private static void setFlag(boolean bl, PropertyModel<ThumbnailMapParameter> propertyModel) {
        propertyModel.applyChange(new PropertyChange<ThumbnailMapParameter>(){

            @Override
            public void apply(PropertyEditor<ThumbnailMapParameter> propertyEditor) {
                propertyEditor.setProperty(ThumbnailMapParameter.VISIBLE, bl);
            }
        });
    }

    /**
     * Loads the resource on the first call and then reuses the cached copy, so later calls do not
     * touch the resource again.
     */
    private static BufferedImage createLogo() {
        if (logoImage == null) {
            ImageIcon imageIcon = new ImageIcon(MediaResources.getResource("images/forelogo_opaque.png"));
            // Type 1 is BufferedImage.TYPE_INT_RGB, which has no alpha channel, so any transparent
            // pixels of the icon end up black in this copy.
            logoImage = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);
            logoImage.getGraphics().drawImage(imageIcon.getImage(), 0, 0, null);
        }
        return logoImage;
    }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext componentSetupContext) {
        // The view object serves as its own component info.
        return this.createComponentView(componentSetupContext);
    }

    public static class ThumbnailMapComponentView
    extends ModelledComponent<NoDataParameter, NoDataParameter, NoDataParameter, ThumbnailMapParameter, NoDataParameter> {
        /**
         * Holds the parameter container per slide view; the value for the setup context is read in
         * the constructor, and each image component binds its own model for its view.
         */
        private final ValueCache<SlideViewContext, PropertyContainer<ThumbnailMapParameter>> parameterSource;
        /**
         * Holds the tool action scope per slide view; it is filled the same way as
         * parameterSource, so the global action and the key binding reach the bound view's
         * actions.
         */
        private final ValueCache<SlideViewContext, ActionScope<ThumbnailMapToolAction>> toolActions;

        ThumbnailMapComponentView(ComponentContext componentSetupContext, ComponentFactory componentFactory) {
            super(parameterSpec, componentSetupContext, componentFactory);
            this.toolActions = componentSetupContext.createCache(new ActionHolder<ThumbnailMapToolAction>(ThumbnailMapToolAction.ALL));
            this.parameterSource = componentSetupContext.createCache(new ModelFactory<ThumbnailMapParameter>(ThumbnailMapParameter.ALL));
            // This container backs the VISIBLE state that the global "thumbnailmap" action
            // reflects through the BoundValueHolder below.
            PropertyContainer propertyContainer = this.parameterSource.getValue(componentSetupContext);
            // Registers the TOGGLE action under the component name, with its selected state bound
            // to VISIBLE; manage releases the registration together with the view.
            this.manage(componentSetupContext.addAction("thumbnailmap", this.toolActions.getValue(componentSetupContext).createEnumAction(ThumbnailMapToolAction.TOGGLE), new BoundValueHolder(ThumbnailMapParameter.VISIBLE, propertyContainer)));
            // F11 toggles the map
            this.manage(componentSetupContext.addKeyBinding(KeyStroke.getKeyStroke(122, 0), this.toolActions.getValue(componentSetupContext).createEnumAction(ThumbnailMapToolAction.TOGGLE)));
        }

        protected ThumbnailMapImageView createImageView(ComponentHost componentEnvironment) {
            return new ThumbnailMapImageView(componentEnvironment);
        }

        @Override
        protected Component2 createComponent(ComponentHost componentEnvironment) {
            return this.createImageView(componentEnvironment);
        }

        public class ThumbnailMapImageView
        extends ComponentWrapper<NoDataParameter, NoDataParameter, NoDataParameter, ThumbnailMapParameter, NoDataParameter> {
            ThumbnailMapImageView(ComponentHost componentEnvironment) {
                super(componentEnvironment, ThumbnailMapComponentView.this);
            }

            protected ThumbnailMapImageComponent createImageComponent(SlideContext componentContext) {
                return new ThumbnailMapImageComponent(componentContext);
            }

            @Override
            protected ViewComponent createView(SlideContext componentContext) {
                return this.createImageComponent(componentContext);
            }

            public class ThumbnailMapImageComponent
            extends ComponentBase<NoDataParameter, NoDataParameter, NoDataParameter, ThumbnailMapParameter, NoDataParameter> {
                /**
                 * The wiring order matters: the property model must exist before the display view,
                 * because the display binds SCALING. The display view must exist before the size
                 * tracker, which observes its image source. The action scope must exist before the
                 * toolbar window and the cache bindings that use it.
                 */
                ThumbnailMapImageComponent(SlideContext componentContext) {
                    super(ThumbnailMapComponent.parameterSpec, componentContext, ThumbnailMapImageView.this);
                    ComponentContext componentSetupContext = componentContext.getHost().getContext();
                    // Per-component parameter model; it backs the scaling binding, the visibility
                    // flag, the actions and the toggle window.
                    PropertyModel<ThumbnailMapParameter> propertyModel = this.requireDsdpModel();
                    UrlMapper urlMapper = this.manage(new UrlMapper(componentContext.getSlideDescription()));
                    ImageMediaMapper imageMediaMapper = this.manage(new ImageMediaMapper(componentContext.getFrame()));
                    // The display reads and writes scaling through a binding on SCALING, and its
                    // size is limited to the THUMBNAIL_MIN_SIZE..THUMBNAIL_MAX_SIZE range from
                    // ComponentDefaults; a failed download is only logged under the slide
                    // description's text.
                    ImageDisplayView thumbnailImageDisplayView = this.manage(new ThumbnailImageDisplayView(ThumbnailMapComponent.createLogo(), urlMapper, imageMediaMapper, new BoundValueHolder<Double, ThumbnailMapParameter>(ThumbnailMapParameter.SCALING, propertyModel), componentContext.getSlideDescription(), new DownloadFailureHandler(componentContext.getSlideDescription().toString()), componentSetupContext.getExecutor(), ComponentDefaults.THUMBNAIL_MIN_SIZE, ComponentDefaults.THUMBNAIL_MAX_SIZE));
                    // The size tracker supplies the actions with the current thumbnail size, taken
                    // from the loaded image and adjusted for the frame's extract options.
                    ActionScope<ThumbnailMapToolAction> actionScope = this.manage(ThumbnailMapToolAction.createActions(propertyModel, this.manage(new ThumbnailSizeTracker(thumbnailImageDisplayView.getImageSource(), imageMediaMapper))));
                    ToolBar toolBar = this.manage(new ToolBar("viewer.icon.button.map", new Dimension(12, 12), LookAndFeelStyle.OVERLAY));
                    toolBar.setOpaque(false);
                    // The toolbar sits in the lower-left corner and stays visible whatever the
                    // display's interaction state is.
                    thumbnailImageDisplayView.addOverlayComponent(toolBar, OverlayComponentPosition.SW, InteractiveImageDisplayContext.VisibilityOption.SHOW_ALWAYS);
                    // Wraps the display view and the toolbar as a MapView named "thumbnailmap", so
                    // generic map tools can attach buttons, renderers and overlays to it.
                    ThumbnailMapViewAdapter thumbnailMapViewAdapter = (ThumbnailMapViewAdapter)this.manage((Destroyable)new ThumbnailMapViewAdapter("thumbnailmap", thumbnailImageDisplayView, componentContext, toolBar));
                    SlideLabelRenderer slideLabelRenderer = this.manage(new SlideLabelRenderer(componentContext.getSlideDescription()));
                    // The same SlideLabelRenderer is registered twice, once as a renderer and once
                    // as a label provider; each registration is managed separately.
                    this.manage(thumbnailMapViewAdapter.add((Renderer)slideLabelRenderer));
                    this.manage(thumbnailMapViewAdapter.add((ImageLabelProvider)slideLabelRenderer));
                    // The viewport indicator follows the main frame, so the thumbnail can mark the
                    // region currently in view.
                    this.manage(thumbnailMapViewAdapter.add((ViewportIndicator)this.manage(new ViewportIndicator(componentContext.getFrame()))));
                    // The position overlay goes to the upper-right corner and follows both the
                    // frame and the slide description.
                    this.manage(thumbnailMapViewAdapter.addOverlayComponent("thumbnailmap", this.manage(new PositionOverlayComponent(componentContext.getFrame(), componentContext.getSlideDescription())), OverlayComponentPosition.NE, InteractiveImageDisplayContext.VisibilityOption.SHOW_ALWAYS));
                    // Applies the configured initial visibility before the model is published to
                    // the view-level caches.
                    ThumbnailMapComponent.setFlag(componentSetupContext.getConfiguration().isThumbnailMapVisible(), propertyModel);
                    // Binding this model for the view makes the setup-level action and key binding
                    // act on this component's VISIBLE state.
                    this.manage(ThumbnailMapComponentView.this.parameterSource.bindValue(componentContext.getView(), propertyModel));
                    // Binds this scope to the view so that the TOGGLE action created from the
                    // cache in the view constructor runs this component's toggle.
                    this.manage(ThumbnailMapComponentView.this.toolActions.bindValue(componentContext.getView(), actionScope));
                    // Adds the display as a named window, with a titled ToggleWindow tied to
                    // VISIBLE and to TOGGLE, plus the window and secondary-window actions taken
                    // from the same scope.
                    this.manage(componentContext.getHost().addNamedWindow("thumbnailmap", thumbnailImageDisplayView.getComponent(), this.manage(new ToggleWindow(Messages.format("viewer.views.tools.map.title", new Object[0]), ThumbnailMapParameter.VISIBLE, propertyModel, actionScope.createEnumAction(ThumbnailMapToolAction.TOGGLE))), actionScope.createEnumAction(ThumbnailMapToolAction.WINDOW_ACTION), actionScope.createTypedAction(ThumbnailMapToolAction.SECONDARY_WINDOW_ACTION)));
                    // Registers the adapter with the slide context as a map view; the registration
                    // is released through manage.
                    this.manage(componentContext.addMapView(thumbnailMapViewAdapter));
                }
            }

        }

    }

    /**
     * Keeps the pixel size of the loaded thumbnail, adjusted by the current extract options, and
     * recomputes it whenever the image source or the options change. The size stays
     * NO_PIXEL_DIMENSION until a load callback has delivered an image, and get2 exposes the size
     * to the scale actions.
     */
    private static class ThumbnailSizeTracker
    implements ValueGetter,
    Destroyable {
        private final ImageSource owner;
        private final ValueSource2<MediaExtractOptions> sizeSource;
        private PixelDimension currentSize;
        private ImageSourceProvider sizeListener;
        private ValueObserver<MediaExtractOptions> imageListener;

        private ThumbnailSizeTracker(ImageSource imageSource, ValueSource2<MediaExtractOptions> valueSource2) {
            this.currentSize = PixelDimension.NO_PIXEL_DIMENSION;
            this.sizeListener = new ImageSourceProvider(){

                @Override
                public void onChanged(ImageSource imageSource) {
                    ThumbnailSizeTracker.this.updateSize();
                }
            };
            this.imageListener = new ValueObserver<MediaExtractOptions>(){

                @Override
                public void onChanged(ValueSource2<MediaExtractOptions> valueSource2, MediaExtractOptions mediaExtractOptions) {
                    ThumbnailSizeTracker.this.updateSize();
                }
            };
            this.owner = imageSource;
            this.sizeSource = valueSource2;
            imageSource.addObserver(this.sizeListener);
            valueSource2.addObserver(this.imageListener);
            // Requests the first computation right away instead of waiting for a change
            // notification.
            this.updateSize();
        }

        /**
         * Removes both observers, so the image source and the options source stop calling back
         * into this tracker.
         */
        @Override
        public void destroy() {
            this.owner.removeObserver(this.sizeListener);
            this.sizeListener = null;
            this.sizeSource.removeObserver(this.imageListener);
            this.imageListener = null;
        }

        public PixelDimension getCurrentSize() {
            return this.currentSize;
        }

        private void updateSize() {
            // currentSize changes only when the load callback delivers an image; until then it
            // keeps its previous value.
            this.owner.loadImage(new ImageSource.ImageLoadCallback(){

                @Override
                public void onLoaded(BufferedImage bufferedImage) {
                    // LayoutTransforms.rotateSize adjusts the raw width and height using the
                    // extract options read at callback time, not the options in force when the
                    // load was requested.
                    ThumbnailSizeTracker.this.currentSize = LayoutTransforms.rotateSize(new PixelDimension(bufferedImage.getWidth(), bufferedImage.getHeight()), (MediaExtractOptions)ThumbnailSizeTracker.this.sizeSource.get2());
                }
            });
        }

        @Override
        public Object get2() {
            return this.getCurrentSize();
        }
    }

    /**
     * Logs a failed thumbnail download at info level and does not rethrow; the exception itself is
     * not written to the log.
     */
    private static class DownloadFailureHandler
    implements FailureHandler {
        private final String thumbnailName;

        private DownloadFailureHandler(String string) {
            this.thumbnailName = string;
        }

        @Override
        public void handleFailure(ProcessExecutable processExecutable, Exception exception) {
            logger.info("Could not download thumbnail for " + this.thumbnailName);
        }
    }

    /**
     * Exposes the current frame's extract options as an observable value that is re-derived
     * whenever the frame source changes.
     */
    private static class ImageMediaMapper
    extends DerivedObservable<MediaExtractOptions, Frame2> {
        private ImageMediaMapper(ValueSource2<Frame2> valueSource2) {
            super(valueSource2);
        }

        @Override
        protected MediaExtractOptions derive(Frame2 object) {
            return object.getExtractOptions();
        }
    }

    /**
     * Derives the thumbnail URL from the slide's media reference by appending the parameter
     * size=applet, and re-derives it whenever the slide description changes.
     */
    private static class UrlMapper
    extends DerivedObservable<URL, DisplayedSlideDescription> {
        private UrlMapper(ValueSource2<DisplayedSlideDescription> valueSource2) {
            super(valueSource2);
        }

        @Override
        protected URL derive(DisplayedSlideDescription displayedSlideDescription) {
            return UrlParams.appendUrlParam(displayedSlideDescription.getMediaReference().getUrl(), "size", "applet");
        }
    }

}
