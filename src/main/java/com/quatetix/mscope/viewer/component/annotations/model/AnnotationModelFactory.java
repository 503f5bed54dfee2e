package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.GroupShape;

/**
 * Makes the model of an annotation: an {@link ExpandableAnnotationModel} for a group, an
 * {@link AnnotationModel} for any other shape.
 */
public final class AnnotationModelFactory {

    private AnnotationModelFactory() {
    }

    /**
     * @param media      the media the annotation belongs to
     * @param content    the annotation
     * @param slideIndex the index of the slide in the media set
     */
    public static AnnotationModel create(MediaReference media, Annotation content, int slideIndex) {
        if (content.getShape() instanceof GroupShape) {
            return new ExpandableAnnotationModel(media, content, slideIndex, true);
        }
        return new AnnotationModel(media, content, slideIndex);
    }
}
