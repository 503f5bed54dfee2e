/*
 * Implements the annotation API without any server: opening, closing, deleting and ordering do
 * nothing, and listing returns an empty list. Saving and validating return what they are given,
 * and every allowed action is granted. AnnotationComponent.createApi returns it whenever no usable
 * URL is configured.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.validation.ValidationFailedException;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApi;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiException;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class NullAnnotationApi implements AnnotationApi
{
    @Override
    public void close(MediaReference reference)
    {
    }

    @Override
    public void delete(MediaReference reference, Annotation annotation) throws AnnotationApiException
    {
    }

    @Override
    public Set<AnnotationConstants.AllowedAction> getAllowedActions(MediaReference ref) throws AnnotationApiException
    {
        // annotations kept in the viewer only can be made, changed and reordered
        return EnumSet.allOf(AnnotationConstants.AllowedAction.class);
    }

    @Override
    public List<Annotation> list(MediaReference reference)
    {
        // Nothing is stored, so every media set starts with no annotations.
        return Collections.emptyList();
    }

    @Override
    public void open(MediaReference reference)
    {
    }

    @Override
    public void order(MediaReference reference, Iterable<Integer> order)
            throws AnnotationApiException
    {
    }

    @Override
    public Annotation save(MediaReference reference, Annotation annotation, Iterable<Integer> fields)
            throws AnnotationApiException, ValidationFailedException
    {
        // The annotation is returned unchanged, with no validation and no fields applied.
        return annotation;
    }

    @Override
    public List<Annotation> save(MediaReference reference, Iterable<Annotation> annotations, 
            Iterable<Integer> order) throws AnnotationApiException, ValidationFailedException
    {
        // The given annotations are returned as a LinkedList; the order argument is not used.
        return IterableUtils.toLinkedList(annotations);
    }

    @Override
    public Annotation validateAnnotation(Annotation annotation) throws ValidationFailedException
    {
        // Every annotation passes, even one the AnnotationValidator would reject.
        return annotation;
    }
}
