/*
 * Implements the annotation API on top of MediaCommClient. Each operation builds an
 * insertion-ordered parameter map from the media reference's parameters plus operation-specific
 * entries. It then sends a GET or POST to the "Annotation" service under an action name and
 * decodes any protobuf reply through AnnotationCodec. The private helpers wrap every client
 * failure in AnnotationApiException. The single-annotation save delegates to the batch save, which
 * validates every annotation before anything is encoded or sent, while listing logs failures and
 * returns an empty list instead of throwing.
 */
package com.quatetix.mscope.media.comm.client.service.annotation;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.validation.ValidationFailedException;
import com.quatetix.mscope.common.validation.Validator;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.client.MessageListener;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationCodec;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class AnnotationApiImpl extends AbstractAnnotationApi implements MessageListener {

	private static final Logger logger = Logger.getLogger(AnnotationApiImpl.class);

	private final MediaCommClient client;

	public AnnotationApiImpl(Validator<Annotation> annotationValidator, MediaCommClient client) {
		super(annotationValidator);

		this.client = client;
	}

	@Override
	public Set<AnnotationConstants.AllowedAction> getAllowedActions(MediaReference media)
			throws AnnotationApiException {
		// The media parameters are copied first and outputType afterwards, so this value replaces
		// any outputType the media reference carries.
		Map<String, String> queryParams = new LinkedHashMap<>();
		queryParams.putAll(media.getParams());
		queryParams.put("outputType", "protobuf");
		// Only IOException from parsing is wrapped below, and request failures already arrive as
		// AnnotationApiException from queryAnnotations.
		MediaCommResponse response = queryAnnotations("Query", queryParams);
		try {
			return AnnotationCodec.parseAllowedActions(response.getAsBytes());
		} catch (IOException e) {
			throw new AnnotationApiException(e);
		}
	}

	@Override
	public void open(MediaReference media) {
	}

	@Override
	public void close(MediaReference media) {
	}

	@Override
	public List<Annotation> list(MediaReference media) {
		Map<String, String> params = new LinkedHashMap<>();
		// Here outputType is put before the media parameters, so a media parameter with that name
		// would replace it.
		params.put("outputType", "protobuf");
		params.putAll(media.getParams());
		MediaCommResponse response;
		try {
			response = client.getRequest("Annotation", "List", params);
			return AnnotationCodec.parseAnnotations(response.getAsBytes());
		} catch (Exception e) {
			logger.error("Error listing annotations", e);
			return new LinkedList<>();
		}
	}

	@Override
	public Annotation save(MediaReference media, Annotation annotation, Iterable<Integer> pathIndices)
			throws AnnotationApiException, ValidationFailedException {
		// The annotation is sent as a one-element batch, and the reply must hold exactly one
		// annotation. For example, a reply with 0 or 2 entries throws "Received 0 annotations
		// instead of one".
		List<Annotation> result = save(media, Arrays.asList(annotation), pathIndices);
		if (result.size() != 1) {
			throw new AnnotationApiException("Received " + result.size() + " annotations instead of one");
		}
		return result.get(0);
	}

	@Override
	public List<Annotation> save(MediaReference media, Iterable<Annotation> annotations,
			Iterable<Integer> leftPathIndices) throws AnnotationApiException, ValidationFailedException {
		// Validate
		for (Annotation annotation : annotations) {
			validateAnnotation(annotation);
		}

		// Save
		Map<String, String> params = new LinkedHashMap<>();
		params.put("outputType", "protobuf");
		params.putAll(media.getParams());
		MediaCommResponse response;
		try {
			byte[] payload = AnnotationCodec.encodeAnnotations(annotations, leftPathIndices);
			response = saveAnnotations("Save", params, payload);
		} catch (AnnotationApiException e) {
			throw e;
		} catch (Exception e) {
			throw new AnnotationApiException("Error encoding/sending annotations", e);
		}

		// Parse response
		try {
			return AnnotationCodec.parseAnnotations(response.getAsBytes());
		} catch (Exception e) {
			throw new AnnotationApiException("Error parsing response", e);
		}
	}

	@Override
	public void order(MediaReference media, Iterable<Integer> annotationIds) throws AnnotationApiException {
		Map<String, String> params = new LinkedHashMap<>();
		// The ids are joined with commas, so ids 3, 1, 2 are sent as indices=3,1,2. Media
		// parameters added afterwards can replace this entry.
		params.put("indices", IterableUtils.join(annotationIds, ","));
		params.putAll(media.getParams());
		postAnnotations("Order", params);
	}

	@Override
	public void delete(MediaReference media, Annotation annotation) throws AnnotationApiException {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("annotationId", String.valueOf(annotation.getId()));
		params.putAll(media.getParams());
		postAnnotations("Delete", params);
	}

	@Override
	public void handleNewMessage(MediaCommResponse message) {
		logger.info("Received message from media comm server.");
	}

	/**
	 * Sends a GET, used for queries.
	 */
	private MediaCommResponse queryAnnotations(String action, Map<String, String> params) throws AnnotationApiException {
		try {
			return client.getRequest("Annotation", action, params);
		} catch (Exception e) {
			throw new AnnotationApiException(e);
		}
	}

	/**
	 * Sends a POST with parameters only, used by order and delete.
	 */
	private MediaCommResponse postAnnotations(String action, Map<String, String> params) throws AnnotationApiException {
		try {
			return client.postRequest("Annotation", action, params);
		} catch (Exception e) {
			throw new AnnotationApiException(e);
		}
	}

	private MediaCommResponse saveAnnotations(String action, Map<String, String> params, byte[] payload)
			throws AnnotationApiException {
		try {
			// The encoded annotations are posted as the request body with the protobuf content
			// type.
			return client.postRequest("Annotation", action, params, "application/x-protobuf", payload);
		} catch (Exception e) {
			throw new AnnotationApiException(e);
		}
	}

}
