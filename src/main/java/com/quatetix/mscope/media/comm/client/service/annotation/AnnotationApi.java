/*
 * Declares the operations a client can perform on the annotations of one referenced media item:
 * querying allowed actions, listing, saving one or many, reordering, deleting and validating.
 * Request and response failures are reported as AnnotationApiException, and rejected annotation
 * content is reported as ValidationFailedException.
 */
package com.quatetix.mscope.media.comm.client.service.annotation;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.validation.ValidationFailedException;

import java.util.List;
import java.util.Set;

public interface AnnotationApi {

	Set<AnnotationConstants.AllowedAction> getAllowedActions(MediaReference media) throws AnnotationApiException;

	void open(MediaReference media);

	void close(MediaReference media);

	List<Annotation> list(MediaReference media);

	Annotation save(MediaReference media, Annotation annotation, Iterable<Integer> pathIndices)
			throws AnnotationApiException, ValidationFailedException;

	void order(MediaReference media, Iterable<Integer> annotationIds) throws AnnotationApiException;

	void delete(MediaReference media, Annotation annotation) throws AnnotationApiException;

	/**
	 * Batch form of save, which takes several annotations and one shared set of indices. The
	 * implementation routes the single-annotation save through this method.
	 */
	List<Annotation> save(MediaReference media, Iterable<Annotation> annotations, Iterable<Integer> leftPathIndices)
			throws AnnotationApiException, ValidationFailedException;

	Annotation validateAnnotation(Annotation annotation) throws ValidationFailedException;
}
