package com.quatetix.mscope.media.comm.client.service.annotation;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.validation.ValidationFailedException;
import com.quatetix.mscope.common.validation.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of an annotation API that checks annotations before they are saved.
 */
public abstract class AbstractAnnotationApi implements AnnotationApi {

	private final Validator<Annotation> annotationValidator;

	protected AbstractAnnotationApi(Validator<Annotation> annotationValidator) {
		this.annotationValidator = annotationValidator;
	}

	/**
	 * @return the annotation, if its validator accepts it
	 * @throws ValidationFailedException with the validator's messages, if it does not
	 */
	@Override
	public Annotation validateAnnotation(Annotation annotation) throws ValidationFailedException {
		List<String> messages = new ArrayList<String>();
		if (!annotationValidator.validate(annotation, messages)) {
			throw new ValidationFailedException(messages);
		}
		return annotation;
	}
}
