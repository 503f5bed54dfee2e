/*
 * Keeps one annotation list per media, with a count of the callers using it, and loads each list
 * on a worker thread the first time it is asked for. getAnnotations creates the list, registers it
 * in the map and schedules load, which opens the media on the annotation service, reads the
 * allowed actions and wraps each annotation before handing them to the list. release lowers the
 * count and, once it is zero and no annotation is modified, drops the list and closes the media on
 * a worker thread. All public methods lock on the repository, while load and the close in release
 * run outside that lock.
 */
package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.ExecutableSink;
import actiontrigger.MediaReference;
import actiontrigger.MediaSetView;
import actiontrigger.Predicate;
import actiontrigger.ValueGetter;
import actiontrigger.ValueLookup;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApi;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiException;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Loads the annotations of each media from the annotation service, in the background, and keeps the
 * lists while they are in use or hold unsaved changes.
 */
public class AnnotationRepositoryImpl implements AnnotationRepository {

    private static final Logger logger = Logger.getLogger(AnnotationRepositoryImpl.class);

    private final AnnotationApi api;
    private final ValueGetter<MediaSetView> mediaSetView;
    private final ValueLookup<MediaReference, ValueSource2<DisplayedSlideDescription>> displayedSlides;
    private final ExecutableSink workers;
    /**
     * Keyed by media, in the order the lists were first requested, so anyMatches and destroy visit
     * them in that order; each entry pairs the list with its user count.
     */
    private final Map<MediaReference, OpenList> lists = new LinkedHashMap<MediaReference, OpenList>();

    public AnnotationRepositoryImpl(AnnotationApi api, ValueGetter<MediaSetView> mediaSetView,
            ValueLookup<MediaReference, ValueSource2<DisplayedSlideDescription>> displayedSlides,
            ExecutableSink workers) {
        this.api = api;
        this.mediaSetView = mediaSetView;
        this.displayedSlides = displayedSlides;
        this.workers = workers;
    }

    @Override
    public synchronized boolean anyMatches(Predicate<AnnotationModelList> predicate) {
        // A list may still be loading when tested here, because it is registered before its load
        // task runs.
        for (OpenList open : lists.values()) {
            if (predicate.test(open.list)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized AnnotationModelList getAnnotations(MediaReference media) {
        OpenList open = lists.get(media);
        // Only the first request for a media creates a list and schedules its load; later requests
        // get the same instance, even before the load has finished.
        if (open == null) {
            open = new OpenList(new AnnotationModelListImpl(media));
            lists.put(media, open);
            final AnnotationModelListImpl list = open.list;
            workers.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on a worker thread without the repository lock, so the list becomes
                    // ready some time after getAnnotations has returned it.
                    load(list);
                }
            });
        }
        // Every call counts, the first one included, so each getAnnotations needs a matching
        // release.
        open.users++;
        return open.list;
    }

    @Override
    public synchronized void release(AnnotationModelList list) {
        if (list == null) {
            return;
        }
        OpenList open = lists.get(list.getMediaReference());
        // A list that is not the one registered for its media, such as a list already dropped
        // before the media was requested again, is ignored so that it cannot lower the count of
        // the newer list.
        if (open == null || open.list != list) {
            return;
        }
        // Clamped so that extra releases leave the count at zero rather than negative.
        open.users = Math.max(0, open.users - 1);
        // A list holding modified annotations stays registered with no users, so the next
        // getAnnotations for that media returns it with the edits intact.
        if (open.users == 0 && !hasModified(list)) {
            lists.remove(list.getMediaReference());
            final MediaReference media = list.getMediaReference();
            workers.submit(new Runnable() {
                @Override
                public void run() {
                    // The media is captured before scheduling, and the close runs on a worker
                    // thread after the list has left the map.
                    api.close(media);
                }
            });
        }
    }

    @Override
    public synchronized void destroy() {
        for (MediaReference media : lists.keySet()) {
            // Unlike release, closes each media on the calling thread while holding the lock, and
            // whether or not it has unsaved changes.
            api.close(media);
        }
        lists.clear();
    }

    private static boolean hasModified(AnnotationModelList list) {
        for (AnnotationModel model : list) {
            if (model.isModified()) {
                return true;
            }
        }
        return false;
    }

    private void load(AnnotationModelListImpl list) {
        MediaReference media = list.getMediaReference();
        api.open(media);
        Set<AnnotationConstants.AllowedAction> allowed;
        try {
            allowed = api.getAllowedActions(media);
        } catch (AnnotationApiException e) {
            logger.warn("Cannot read the allowed annotation actions of " + media, e);
            // A failure to read the permissions is logged and replaced by an empty set, so the
            // list still loads its annotations.
            allowed = Collections.emptySet();
        }
        // Computed once, so every annotation of the media gets the same slide index.
        int slideIndex = slideIndexOf(media);
        List<AnnotationModel> models = new ArrayList<AnnotationModel>();
        for (Annotation annotation : api.list(media)) {
            models.add(AnnotationModelFactory.create(media, annotation, slideIndex));
        }
        list.load(models, allowed);
    }

    /**
     * @return the index of the media in the media set, else of the slide shown for it
     */
    private int slideIndexOf(MediaReference media) {
        MediaSetView set = mediaSetView.get2();
        // The media's own position in the media set wins; failing that, the index of the media
        // shown on its displayed slide; otherwise 0, as also when the displayed slide names no
        // media.
        if (set != null && set.contains(media.getIdentifier())) {
            return set.getItem(media.getIdentifier()).getIndex();
        }
        ValueSource2<DisplayedSlideDescription> slide = displayedSlides.getValue(media);
        if (slide != null && slide.get2() != null) {
            Media shown = slide.get2().getMedia();
            return shown != null ? shown.getIndex() : 0;
        }
        return 0;
    }

    /**
     * Its user count is only read and changed inside the repository's synchronized methods.
     */
    private static final class OpenList {
        private final AnnotationModelListImpl list;
        private int users;

        private OpenList(AnnotationModelListImpl list) {
            this.list = list;
        }
    }
}
