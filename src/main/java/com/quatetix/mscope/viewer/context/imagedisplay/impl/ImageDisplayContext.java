package com.quatetix.mscope.viewer.context.imagedisplay.impl;

import actiontrigger.Action2;
import actiontrigger.ActionRegistry;
import actiontrigger.ConstantValue;
import actiontrigger.DelegatingViewer;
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
public class ImageDisplayContext extends DelegatingViewer implements Destroyable
{
    private static final Color BACKGROUND = Color.WHITE;

    private final ComponentDisposables disposables = new ComponentDisposables();

    private final ViewportContext viewport;
    private final MediaInfoLoader loader;
    private final SettableValue<Media> media = new SettableValue<>(Media.EMPTY);
    private final SettableValue<DisplayedSlideDescription> slide =
            new SettableValue<>(DisplayedSlideDescription.DEFAULT);
    private final PairValue<ImageRequest> request = new PairValue<>(ImageRequest.NONE);
    private final ImageDataSource data;
    private final RenderingController rendering;
    private final InteractiveImageDisplay display;

    public ImageDisplayContext(ViewportContext viewport, MediaInfoLoader loader)
    {
        super(viewport.getController());
        this.viewport = viewport;
        this.loader = loader;
        viewport.attach(this);

        disposables.add(media);
        disposables.add(slide);
        disposables.add(request);
        request.set(disposables.add(new FittingRequest(slide, viewport.getMediaSource())));

        ImageDisplayContentView box = new ImageDisplayContentView();
        display = disposables.add(new InteractiveImageDisplay(box, new ConstantValue<>(BACKGROUND)));
        data = disposables.add(new ImageDataSource(slide, request,
                new ConstantValue<>(ImageSelection.DEFAULT_IMAGE_SELECTION), viewport.getProvider()));
        rendering = new RenderingController(data, box, viewport.getController().getProviderSettings(), request,
                new ConstantValue<>(BACKGROUND), new String[0], new String[0]);

        disposables.add(getMediaSetStore().bindValue(this, media));
        disposables.add(getSlideStore().bindValue(this, slide));
        disposables.add(getFrameStore().bindValue(this, display.getImagePositionProvider()));
        disposables.add(getProgressionStore().bindValue(this, data.getProgress()));
        disposables.add(getViewStore().bindValue(this, display.getMousePositions()));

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
                                select(selected);
                            }
                        };
                    }
                })));
        disposables.add(bindAction(actions.createTypedAction(ImageDisplayAction.selectAction)));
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
     * Shows the media: loads its media info, then its image.
     */
    void select(final Media selected)
    {
        media.set(selected);
        final MediaReference reference = selected.getReference();
        slide.set(new SlideDescription(selected, MediaInfo.EMPTY, DisplayedSlideDescription.MediaState.REQUESTED));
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
                if (media.get2() == selected)
                {
                    slide.set(new SlideDescription(selected, info, DisplayedSlideDescription.MediaState.AVAILABLE));
                }
            }
        }, new FailureHandler()
        {
            @Override
            public void handleFailure(ProcessExecutable executable, Exception e)
            {
                failed(selected, e);
            }
        });
    }

    private void failed(Media selected, Exception cause)
    {
        if (media.get2() == selected)
        {
            slide.set(new SlideDescription(selected, MediaInfo.EMPTY, DisplayedSlideDescription.MediaState.FAILED));
            handleError(Messages.format("viewer.media.error.failedtoload", selected.getTitle()), "viewer", cause);
        }
    }

    private class SlideDescription implements DisplayedSlideDescription
    {
        private final Media shown;
        private final MediaInfo info;
        private final MediaState state;

        private SlideDescription(Media shown, MediaInfo info, MediaState state)
        {
            this.shown = shown;
            this.info = info;
            this.state = state;
        }

        @Override
        public MediaReference getMediaReference()
        {
            return shown.getReference();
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
            DisplayedSlideDescription shown = slide.get2();
            PixelDimension viewSize = size.get2();
            if (shown.getStatus() != DisplayedSlideDescription.MediaState.AVAILABLE || viewSize.isDegenerate())
            {
                return ImageRequest.NONE;
            }
            return new ImageRequestValue(LayerFactory.create(viewSize, shown.getMetadata()), RelativeLocation.CENTER,
                    MediaExtractOptions.NO_ROTATION, viewSize);
        }

        @Override
        public void destroy()
        {
            slide.removeObserver(slideObserver);
            size.removeObserver(sizeObserver);
            super.destroy();
        }
    }
}
