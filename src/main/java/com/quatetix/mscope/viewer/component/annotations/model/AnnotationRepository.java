package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.MediaReference;
import actiontrigger.Predicate;

import com.quatetix.mscope.common.Destroyable;

/**
 * Keeps the annotation lists of the media open in the viewer.
 */
public interface AnnotationRepository extends Destroyable {

    /**
     * @return true when the predicate holds for the list of any open media
     */
    boolean anyMatches(Predicate<AnnotationModelList> predicate);

    /**
     * Opens the annotations of the media; each call is matched by a {@link #release}.
     *
     * @return the list, loaded in the background
     */
    AnnotationModelList getAnnotations(MediaReference media);

    /**
     * Gives back a list opened by {@link #getAnnotations}. A list with unsaved changes stays open.
     */
    void release(AnnotationModelList list);
}
