/*
 * Declares the attribute operations for a referenced media item: reading permissions, listing
 * attributes each paired with a Boolean, and updating one named value. NO_ATTRIBUTES_API is a
 * ready-made implementation that returns empty iterables for both reads and rejects every update
 * with AttributesApiException("Dummy API").
 */
package com.quatetix.mscope.media.comm.client.service.attributes;

import actiontrigger.MediaReference;
import actiontrigger.Pair;

import com.quatetix.mscope.common.util.NamedValue;

import java.util.Collections;

public interface AttributesApi {

	AttributesApi NO_ATTRIBUTES_API = new AttributesApi() {

		@Override
		public Iterable<AttributesConstants.Permission> getPermissions(MediaReference currentMedia)
				throws AttributesApiException {
			return Collections.emptyList();
		}

		@Override
		public Iterable<Pair<NamedValue, Boolean>> listAttributes(MediaReference currentMedia)
				throws AttributesApiException {
			return Collections.emptyList();
		}

		@Override
		public void updateAttribute(NamedValue namedValue, MediaReference currentMedia)
				throws AttributesApiException {
			throw new AttributesApiException("Dummy API");
		}
	};

	Iterable<AttributesConstants.Permission> getPermissions(MediaReference currentMedia) throws AttributesApiException;

	Iterable<Pair<NamedValue, Boolean>> listAttributes(MediaReference currentMedia) throws AttributesApiException;

	/**
	 * AttributeServiceException is declared separately from AttributesApiException. The
	 * implementation uses it when the service reports the update as unsuccessful.
	 */
	void updateAttribute(NamedValue newValue, MediaReference currentMedia)
			throws AttributesApiException, AttributeServiceException;
}
