/*
 * Builds the thumbnail map's image display around an ImageHolder2 that holds the overview image
 * together with the URL it came from, starting with the placeholder. Each URL change resets the
 * holder to the placeholder and loads the new image, through the URL dispatcher or, for file URLs,
 * by rendering the slide file on the executor; a result is kept only if its URL is still current.
 * render() copies the held image out, sizes it with mapSize, draws it into a frame over a layer
 * built for the slide, applies the filters and renderers and hands the picture and frame to the
 * box behind the InteractiveImageDisplay. Changes of rotation, scaling, slide, filters or
 * renderers re-render only, without loading. Overlays, mouse listeners, tooltips and key bindings
 * are passed through to the display, and destroy detaches every observer.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.Compositor;
import actiontrigger.ConstantValue;
import actiontrigger.ExecutableSink;
import actiontrigger.ExhaustiveUrlDispatcher;
import actiontrigger.Frame2;
import actiontrigger.ImageDisplayContentView;
import actiontrigger.ImageDisplayView;
import actiontrigger.ImageFilter;
import actiontrigger.ImageHolder2;
import actiontrigger.ImageObservable;
import actiontrigger.ImageRequest2;
import actiontrigger.ImageRequestImpl;
import actiontrigger.ImageRequestValue;
import actiontrigger.ImageResult;
import actiontrigger.ImageSource;
import actiontrigger.Layer;
import actiontrigger.LayerFactory;
import actiontrigger.LayoutTransforms;
import actiontrigger.MetadataFactory;
import actiontrigger.Observer2;
import actiontrigger.Renderer;
import actiontrigger.RenderingController;
import actiontrigger.RequestFactory;
import actiontrigger.UrlImageRequest;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ThumbnailImages;
import actiontrigger.ViewFrame;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.OperationExecutable;
import com.quatetix.mscope.common.execution.ResultHandler;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.ems.imaging.virtual.FileTileProvider;
import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;
import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.viewer.common.imaging.display.InteractiveImageDisplay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The image display of the thumbnail map: the overview image of the displayed slide, downloaded from
 * its URL (of a local slide, rendered from its file), turned like the slide's view and sized by the map's
 * scaling, the longer side kept between a minimum and a maximum. A placeholder is shown until the image is there, and when it can't be had.
 * <p/>
 * The frames of the map are those of a view of the whole slide at the size of the map, so that what is
 * drawn on it and the places of the mouse on it are places on the slide.
 */
class ThumbnailImageDisplayView implements ImageDisplayView, Destroyable {
    private static final Color BACKGROUND = Color.WHITE;
    /** the size of the overview image of a local slide, as the image server's */
    private static final PixelDimension OVERVIEW_SIZE = new PixelDimension(400, 400);

    /**
     * Shown until an overview image arrives, and put back at the start of every load.
     */
    private final BufferedImage placeholder;
    private final ValueSource2<URL> urlSource;
    private final ValueSource2<MediaExtractOptions> rotationSource;
    private final ValueSource2<Double> scalingSource;
    private final ValueSource2<DisplayedSlideDescription> slideSource;
    private final FailureHandler failureHandler;
    private final ExhaustiveUrlDispatcher<URL> downloader;
    private final ExecutableSink executor;
    private final int minimumSize;
    private final int maximumSize;

    /**
     * Holds the shown image with its source URL; a null URL marks the placeholder, and render()
     * then draws it in a plain frame instead of a slide frame.
     */
    private final ImageHolder2<URL> thumbnail;
    private final ImageDisplayContentView box = new ImageDisplayContentView();
    private final InteractiveImageDisplay display;
    /**
     * Copy-on-write lists: render iterates a snapshot, so a filter or renderer added, removed or
     * cleared during a render does not raise ConcurrentModificationException.
     */
    private final List<ImageFilter> filters = new CopyOnWriteArrayList<ImageFilter>();
    private final List<Renderer> renderers = new CopyOnWriteArrayList<Renderer>();
    /**
     * Held for all of render(), which is called from observers, load results and registrations, so
     * one render's read of the holder, its drawing and its show stay together.
     */
    private final Object renderLock = new Object();

    /**
     * @param placeholder    shown while there is no overview image
     * @param urlSource      the URL of the overview image of the displayed slide
     * @param rotationSource the rotation of the slide's view
     * @param scalingSource  the size of the map relative to the overview image
     * @param slideSource    the displayed slide
     * @param failureHandler told when the overview image can't be downloaded
     * @param executor       downloads and decodes the overview image
     * @param minimumSize    the least length of the longer side of the map, in pixels
     * @param maximumSize    the greatest length of the longer side of the map, in pixels
     */
    ThumbnailImageDisplayView(BufferedImage placeholder, ValueSource2<URL> urlSource,
            ValueSource2<MediaExtractOptions> rotationSource, ValueSource2<Double> scalingSource,
            ValueSource2<DisplayedSlideDescription> slideSource, FailureHandler failureHandler,
            ExecutableSink executor, int minimumSize, int maximumSize) {
        this.placeholder = placeholder;
        this.urlSource = urlSource;
        this.rotationSource = rotationSource;
        this.scalingSource = scalingSource;
        this.slideSource = slideSource;
        this.failureHandler = failureHandler;
        this.minimumSize = minimumSize;
        this.maximumSize = maximumSize;
        this.executor = executor;
        // Starts with the placeholder and no URL, so a render before any load shows the
        // placeholder in a plain frame.
        this.thumbnail = new ImageHolder2<URL>(placeholder, null, null);
        // Each URL becomes a request keyed by itself, so a result is tied to the URL that was
        // asked for; the same executor is given for both executor arguments.
        this.downloader = new ExhaustiveUrlDispatcher<URL>(new RequestFactory<URL>() {

            @Override
            public ImageRequest2<URL> create(URL url) {
                return new UrlImageRequest<URL>(url, url);
            }
        }, executor, executor);
        this.display = new InteractiveImageDisplay(this.box, new ConstantValue<Color>(BACKGROUND));

        // The observers are attached before the first load, so a URL change from here on starts
        // its own load.
        urlSource.addObserver(this.urlObserver);
        rotationSource.addObserver(this.rotationObserver);
        scalingSource.addObserver(this.scalingObserver);
        slideSource.addObserver(this.slideObserver);
        this.load(urlSource.get2());
    }

    @Override
    public void destroy() {
        this.urlSource.removeObserver(this.urlObserver);
        this.rotationSource.removeObserver(this.rotationObserver);
        this.scalingSource.removeObserver(this.scalingObserver);
        this.slideSource.removeObserver(this.slideObserver);
        // Detaches the observers of filters and renderers whose registrations were never
        // unregistered, then empties the lists.
        for (ImageFilter filter : this.filters) {
            filter.removeObserver(this.filterObserver);
        }
        this.filters.clear();
        for (Renderer renderer : this.renderers) {
            renderer.removeObserver(this.rendererObserver);
        }
        this.renderers.clear();
        this.display.destroy();
        this.box.destroy();
        this.thumbnail.destroy();
    }

    /*
     * Shows the placeholder, then the overview image at the URL once it is downloaded.
     */
    private void load(final URL url) {
        // The placeholder goes in first, so the previous slide's image is not shown while the new
        // one loads, and a null URL leaves the placeholder shown.
        this.thumbnail.update(this.placeholder, null);
        this.render();
        if (url == null) {
            return;
        }
        // File URLs skip the downloader; the image is rendered from the slide file instead.
        if ("file".equalsIgnoreCase(url.getProtocol())) {
            this.readOverview(url);
            return;
        }
        this.downloader.dispatchAll(Collections.singletonList(url), new ResultHandler<ImageResult<URL>>() {

            @Override
            public void handleResult(ImageResult<URL> result) {
                // The result is kept only if there is an image and its URL is still the current
                // one. If A is loaded and then B, an A finishing late does not replace B's
                // placeholder or image.
                if (result.getImage() != null && url.equals(ThumbnailImageDisplayView.this.urlSource.get2())) {
                    ThumbnailImageDisplayView.this.thumbnail.update(result.getImage(), url);
                    ThumbnailImageDisplayView.this.render();
                }
            }
        }, this.failureHandler);
    }

    /*
     * Renders the overview image of a local slide from its file, as the directory scanner's thumbnails are.
     */
    private void readOverview(final URL url) {
        OperationExecutable<URL, BufferedImage> reading = new OperationExecutable<URL, BufferedImage>(new Operation<URL, BufferedImage>() {

            @Override
            public BufferedImage apply(URL source) throws Exception {
                // The file path is taken from the URI, so escaped characters in the URL become the
                // real path.
                VirtualImage image = VirtualImageUtils.getVirtualImage(new File(source.toURI().getPath()), true);
                try {
                    // Renders the whole slide within 400 by 400; the finally closes the image even
                    // when rendering throws.
                    return ThumbnailImages.render(OVERVIEW_SIZE, image.getPhysicalSlide(), ImageSelection.ALL_IMAGE_SELECTION,
                            new FileTileProvider(image));
                } finally {
                    image.close();
                }
            }
        }, url);
        reading.addResultHandler(new ResultHandler<BufferedImage>() {

            @Override
            public void handleResult(BufferedImage image) {
                // The same staleness check as for downloads: a file read that ends after the URL
                // changed is dropped.
                if (url.equals(ThumbnailImageDisplayView.this.urlSource.get2())) {
                    ThumbnailImageDisplayView.this.thumbnail.update(image, url);
                    ThumbnailImageDisplayView.this.render();
                }
            }
        });
        reading.addFailureHandler(this.failureHandler);
        // The read runs on the executor, not on the thread that called load.
        this.executor.enqueue(reading);
    }

    /*
     * Draws the map: the overview image fitted to a view of the whole slide, the filters and the renderers.
     */
    private void render() {
        synchronized (this.renderLock) {
            // One-element arrays carry the image and URL out of the consumer callback, as the
            // anonymous class can only write through final references.
            final BufferedImage[] image = new BufferedImage[1];
            final URL[] source = new URL[1];
            this.thumbnail.consume(new ImageObservable.ValueConsumer<URL>() {

                @Override
                public void accept(BufferedImage bufferedImage, URL url) {
                    image[0] = bufferedImage;
                    source[0] = url;
                }
            });
            // With no image in the holder, the box gets an empty frame and nothing else is drawn.
            if (image[0] == null) {
                this.box.update(null, Frame2.EMPTY);
                return;
            }
            DisplayedSlideDescription slide = this.slideSource.get2();
            // The map's size comes from the held image's size and the scaling, so the placeholder
            // is sized the same way as an overview image.
            PixelDimension size = this.mapSize(new PixelDimension(image[0].getWidth(), image[0].getHeight()));
            Layer layer = LayerFactory.create(size, slide.getMetadata());
            // A plain frame is used for the placeholder (null URL), a slide not available, or a
            // layer of degenerate size: the image is shown at its own size, unturned and on
            // NO_LAYER, and filters and renderers are not applied.
            if (source[0] == null || slide.getStatus() != DisplayedSlideDescription.MediaState.AVAILABLE
                    || layer.getSize().isDegenerate()) {
                this.show(image[0], new ViewFrame(new ImageRequestImpl(MetadataFactory.NO_LAYER, new PixelLocation(0, 0),
                        MediaExtractOptions.NO_ROTATION, new PixelDimension(image[0].getWidth(), image[0].getHeight())), true));
                return;
            }
            // A null rotation counts as none.
            MediaExtractOptions rotation = this.rotationSource.get2() != null ? this.rotationSource.get2() : MediaExtractOptions.NO_ROTATION;
            PixelDimension layerSize = layer.getSize();
            // The frame is centred on the layer and its size is the layer size turned by the
            // rotation, so the whole slide fills the view and places in the view map to places on
            // the slide.
            ViewFrame frame = new ViewFrame(new ImageRequestValue(layer, RelativeLocation.CENTER, rotation,
                    LayoutTransforms.rotateSize(layerSize, rotation)), true);
            PixelDimension viewSize = frame.getSize();
            // No alpha channel, so the view is filled with the background colour before the image
            // is drawn.
            BufferedImage view = new BufferedImage(viewSize.getWidth(), viewSize.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = view.createGraphics();
            try {
                graphics.setColor(BACKGROUND);
                graphics.fillRect(0, 0, viewSize.getWidth(), viewSize.getHeight());
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                // The layer-to-view transform turns and places the image; drawing it at the layer
                // size scales the overview to the map size.
                graphics.transform(frame.getLayerToView());
                graphics.drawImage(image[0], 0, 0, layerSize.getWidth(), layerSize.getHeight(), null);
            } finally {
                graphics.dispose();
            }
            // Filters come first, so the renderers draw over the filtered picture, using the frame
            // to place what they draw on the slide.
            view = RenderingController.applyFilters(view, this.filters);
            RenderingController.drawRenderers(view, frame, this.renderers);
            this.show(view, frame);
        }
    }

    private void show(BufferedImage image, Frame2 frame) {
        this.box.update(image, frame);
        // The display component is sized to the frame, so the map's window follows the map size.
        SwingUtils.setComponentSize(this.display.getComponent(), frame.getSize().getWidth(), frame.getSize().getHeight());
        // the map's window takes the new size also where the image comes after the window was laid out
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ThumbnailImageDisplayView.this.display.getComponent().revalidate();
            }
        });
    }

    /*
     * The size of the map before it is turned: the overview image scaled, its longer side kept within bounds.
     */
    private PixelDimension mapSize(PixelDimension imageSize) {
        // A null or non-positive scaling counts as 1.
        Double scaling = this.scalingSource.get2();
        double scale = scaling != null && scaling > 0 ? scaling : 1.0;
        int longer = Math.max(imageSize.getWidth(), imageSize.getHeight());
        // Example with minimum 100 and maximum 300: a 400 by 300 image at scaling 0.5 gives length
        // 200, factor 0.5 and 200 by 150; at scaling 1, 400 is capped to 300, factor 0.75, giving
        // 300 by 225.
        double length = Math.max(this.minimumSize, Math.min(this.maximumSize, longer * scale));
        double factor = length / longer;
        // Each side is kept at least 1 pixel after rounding.
        return new PixelDimension(Math.max(1, (int) Math.round(imageSize.getWidth() * factor)),
                Math.max(1, (int) Math.round(imageSize.getHeight() * factor)));
    }

    @Override
    public JComponent getComponent() {
        return this.display.getComponent();
    }

    @Override
    public ImageSource getImageSource() {
        // The image source is the holder itself, so its observers see the placeholder and the
        // overview image with their URLs.
        return this.thumbnail;
    }

    @Override
    public Registration addOverlayComponent(JComponent component, OverlayComponentPosition position,
            InteractiveImageDisplayContext.VisibilityOption option) {
        return this.display.addOverlay(component, position, option);
    }

    @Override
    public Registration add(ImageDisplayMouseListener listener) {
        return this.display.addImageDisplayMouseListener(listener);
    }

    @Override
    public Registration add(ImageRenderer renderer) {
        return this.display.addRenderer(renderer);
    }

    @Override
    public Registration add(final ImageFilter filter) {
        // The filter is observed and a render follows at once so it takes effect; unregister
        // reverses both steps and renders again.
        this.filters.add(filter);
        filter.addObserver(this.filterObserver);
        this.render();
        return new Registration() {

            @Override
            public void unregister() {
                filter.removeObserver(ThumbnailImageDisplayView.this.filterObserver);
                ThumbnailImageDisplayView.this.filters.remove(filter);
                ThumbnailImageDisplayView.this.render();
            }
        };
    }

    @Override
    public Registration add(final Renderer renderer) {
        // As with filters: observed, rendered at once, and unregister undoes both steps and
        // renders again.
        this.renderers.add(renderer);
        renderer.addObserver(this.rendererObserver);
        this.render();
        return new Registration() {

            @Override
            public void unregister() {
                renderer.removeObserver(ThumbnailImageDisplayView.this.rendererObserver);
                ThumbnailImageDisplayView.this.renderers.remove(renderer);
                ThumbnailImageDisplayView.this.render();
            }
        };
    }

    @Override
    public Registration add(ImageLabelProvider provider) {
        return this.display.addTooltipProvider(provider);
    }

    @Override
    public Registration addKeyBinding(KeyStroke stroke, ActionHandler action) {
        return this.display.addKeyBinding(stroke, action);
    }

    @Override
    public ImageObservable<Frame2> getFrameObservable() {
        // The box receives the frame of each shown picture, so this observable follows every
        // render.
        return this.box;
    }

    @Override
    public ValueSource2<Frame2> getCurrentFrame() {
        return this.display.getImagePositionProvider();
    }

    @Override
    public ValueSource2<MouseLocation> getMouseLocation() {
        return this.display.getMousePositions();
    }

    /**
     * @return no compositor: the map is drawn from one image, not composed of frames
     */
    @Override
    public Compositor getCompositor() {
        return Compositor.DEFAULT;
    }

    @Override
    public ImageRenderingHook getRenderingHook() {
        return this.display.getOverlayRenderer();
    }

    /**
     * A URL change reloads from the start, beginning with the placeholder.
     */
    private final ValueObserver<URL> urlObserver = new ValueObserver<URL>() {

        @Override
        public void onChanged(ValueSource2<URL> source, URL url) {
            ThumbnailImageDisplayView.this.load(url);
        }
    };

    /**
     * A rotation change only redraws the held image; nothing is loaded again.
     */
    private final ValueObserver<MediaExtractOptions> rotationObserver = new ValueObserver<MediaExtractOptions>() {

        @Override
        public void onChanged(ValueSource2<MediaExtractOptions> source, MediaExtractOptions rotation) {
            ThumbnailImageDisplayView.this.render();
        }
    };

    /**
     * A scaling change only redraws; mapSize reads the new scaling.
     */
    private final ValueObserver<Double> scalingObserver = new ValueObserver<Double>() {

        @Override
        public void onChanged(ValueSource2<Double> source, Double scaling) {
            ThumbnailImageDisplayView.this.render();
        }
    };

    /**
     * A slide change redraws, which can switch between the plain frame and the slide frame as the
     * slide's status changes.
     */
    private final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>() {

        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription slide) {
            ThumbnailImageDisplayView.this.render();
        }
    };

    /**
     * Any change of a registered filter redraws the map.
     */
    private final Observer2<ImageFilter> filterObserver = new Observer2<ImageFilter>() {

        @Override
        public void onChanged(ImageFilter filter) {
            ThumbnailImageDisplayView.this.render();
        }
    };

    /**
     * Any change of a registered renderer redraws the map.
     */
    private final Observer2<Renderer> rendererObserver = new Observer2<Renderer>() {

        @Override
        public void onChanged(Renderer renderer) {
            ThumbnailImageDisplayView.this.render();
        }
    };
}
