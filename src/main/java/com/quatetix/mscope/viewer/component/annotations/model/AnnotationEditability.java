package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.MediaSetView;
import actiontrigger.ModelFilter;
import actiontrigger.Observable2;
import actiontrigger.Observer2;
import actiontrigger.SlideContext;
import actiontrigger.Transformer;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.VisibilityFilter;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.viewer.component.annotations.CurrentFrameProvider;

/**
 * Tells which annotations a view shows, and so lets the user work on: those that are visible and whose
 * frames (first to last, -1 for no limit) include the frame of the media set shown in the view. Its
 * observers are told when the shown frame or media changes.
 */
public class AnnotationEditability extends Observable2<Transformer<AnnotationModel, Boolean>>
        implements Transformer<AnnotationModel, Boolean>, ModelFilter, VisibilityFilter {

    /**
     * Shows the visible annotations, whatever the frame.
     */
    public static final Transformer<AnnotationModel, Boolean> DEFAULT = new Transformer<AnnotationModel, Boolean>() {
        @Override
        public Boolean apply(AnnotationModel model) {
            return model != null && model.isVisible();
        }

        @Override
        public void addObserver(Observer2<Transformer<AnnotationModel, Boolean>> observer) {
        }

        @Override
        public void removeObserver(Observer2<Transformer<AnnotationModel, Boolean>> observer) {
        }
    };

    private final ValueSource2<Media> media;
    private final CurrentFrameProvider currentFrame;

    private ValueObserver<Integer> frameObserver = new ValueObserver<Integer>() {
        @Override
        public void onChanged(ValueSource2<Integer> source, Integer value) {
            notifyObservers(AnnotationEditability.this);
        }
    };

    private ValueObserver<Media> mediaObserver = new ValueObserver<Media>() {
        @Override
        public void onChanged(ValueSource2<Media> source, Media value) {
            notifyObservers(AnnotationEditability.this);
        }
    };

    /**
     * @param context      the view
     * @param media        the media shown in the view
     * @param slide        the slide shown in the view
     * @param mediaSetView the media set, whose items give the frame of the slide
     */
    public AnnotationEditability(SlideContext context, ValueSource2<Media> media,
            ValueSource2<DisplayedSlideDescription> slide, ValueSource2<MediaSetView> mediaSetView) {
        this.media = media;
        this.currentFrame = new CurrentFrameProvider(slide, mediaSetView);
        currentFrame.addObserver(frameObserver);
        media.addObserver(mediaObserver);
    }

    @Override
    public void destroy() {
        try {
            media.removeObserver(mediaObserver);
            mediaObserver = null;
            currentFrame.removeObserver(frameObserver);
            frameObserver = null;
            currentFrame.destroy();
        } finally {
            super.destroy();
        }
    }

    /**
     * @return true when the annotation's frames include the frame
     */
    public static boolean isOnFrame(Annotation annotation, int frame) {
        int first = annotation.getFirstFrame();
        int last = annotation.getLastFrame();
        return (first < 0 || frame >= first) && (last < 0 || frame <= last);
    }

    @Override
    public Boolean apply(AnnotationModel model) {
        return model != null && model.isVisible() && isOnFrame(model.getAnnotation(), currentFrame.get2());
    }

    @Override
    public boolean accepts(AnnotationModel model) {
        return apply(model);
    }

    @Override
    public boolean shows(AnnotationModel model) {
        return apply(model);
    }
}
