/*
 * Implements the attribute API by sending requests to the "Attributes" service through
 * MediaCommClient. Every call puts outputType=protobuf first and then the media parameters, which
 * can replace it. Reads use GET through fetchAttributes, while updates POST a protobuf payload
 * through sendAttributes. Replies are decoded with AttributeMessageCodec, transport and decoding
 * failures become AttributesApiException, and an update the server marks unsuccessful raises
 * AttributeServiceException carrying the server's errors.
 */
package com.quatetix.mscope.media.comm.client.service.attributes;

import actiontrigger.MediaReference;
import actiontrigger.Pair;

import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.service.attributes.AttributeMessageCodec;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributesApiImpl implements AttributesApi {

	private final MediaCommClient client;

	public AttributesApiImpl(MediaCommClient client) {
		this.client = client;
	}

	@Override
	public Iterable<AttributesConstants.Permission> getPermissions(MediaReference media) throws AttributesApiException {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("outputType", "protobuf");
		params.putAll(media.getParams());

		// Request failures arrive already wrapped by fetchAttributes, so only parse IOException is
		// handled below.
		MediaCommResponse response = fetchAttributes("Permissions", params);
		try {
			return AttributeMessageCodec.parsePermissions(response.getAsBytes());
		} catch (IOException e) {
			throw new AttributesApiException("Error reading attribute permissions", e);
		}
	}

	@Override
	public Iterable<Pair<NamedValue, Boolean>> listAttributes(MediaReference media) throws AttributesApiException {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("outputType", "protobuf");
		params.putAll(media.getParams());

		MediaCommResponse response = fetchAttributes("List", params);
		try {
			return AttributeMessageCodec.parseAttributes(response.getAsBytes());
		} catch (IOException e) {
			throw new AttributesApiException("Error reading attributes", e);
		}
	}

	@Override
	public void updateAttribute(NamedValue newValue, MediaReference media)
			throws AttributesApiException, AttributeServiceException {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("outputType", "protobuf");
		params.putAll(media.getParams());

		MediaCommResponse response;
		try {
			byte[] payload = AttributeMessageCodec.toAttributeBytes(newValue);
			response = sendAttributes("Update", params, payload);
		} catch (AttributesApiException e) {
			throw e;
		} catch (Exception e) {
			throw new AttributesApiException("Error encoding/sending attribute", e);
		}

		try {
			// The reply's first element is the success flag and its second element holds the
			// per-attribute errors.
			Pair<Boolean, Iterable<AttributeServiceError>> operationResult = AttributeMessageCodec.parseOpResponse(response.getAsBytes());
			// A false flag throws AttributeServiceException with those errors. That exception is
			// not an IOException, so it passes the catch below unchanged.
			if (!operationResult.first) {
				throw new AttributeServiceException(operationResult.second);
			}
		} catch (IOException e) {
			throw new AttributesApiException("Error reading server response", e);
		}
	}

	private MediaCommResponse fetchAttributes(String action, Map<String, String> params) throws AttributesApiException {
		try {
			return client.getRequest("Attributes", action, params);
		} catch (Exception e) {
			throw new AttributesApiException(e);
		}
	}

	/**
	 * Posts the encoded attribute as the request body with the protobuf content type, wrapping any
	 * client failure.
	 */
	private MediaCommResponse sendAttributes(String action, Map<String, String> params, byte[] payload)
			throws AttributesApiException {
		try {
			return client.postRequest("Attributes", action, params,
					"application/x-protobuf", payload);
		} catch (Exception e) {
			throw new AttributesApiException(e);
		}
	}
}
