/*
 * A set of media grouped under a left and a right attribute, with a title.
 */
package com.quatetix.mscope.common.mediaset;

import java.util.Collections;

/**
 * Media of a media set grouped by two attributes.
 */
public interface MediaGroup {

	/**
	 * A group with no references, no media and an empty title, whose two references are
	 * AttributeKey.NONE, so callers can iterate it without null checks.
	 */
	MediaGroup EMPTY = new MediaGroup() {
		@Override
		public Iterable<AttributeKey> getReferences() {
			return Collections.emptyList();
		}

		@Override
		public AttributeKey getLeftReference() {
			return AttributeKey.NONE;
		}

		@Override
		public AttributeKey getRightReference() {
			return AttributeKey.NONE;
		}

		@Override
		public Iterable<Media> getMedias() {
			return Collections.emptyList();
		}

		@Override
		public String getTitle() {
			return "";
		}
	};

	Iterable<AttributeKey> getReferences();

	AttributeKey getLeftReference();

	AttributeKey getRightReference();

	Iterable<Media> getMedias();

	String getTitle();
}
