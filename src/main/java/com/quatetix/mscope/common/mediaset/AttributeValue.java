package com.quatetix.mscope.common.mediaset;

/**
 * The value of an attribute of a media.
 *
 * @param <C> type of the value
 */
@SuppressWarnings("rawtypes")
public interface AttributeValue<C extends Comparable<C>> extends Comparable {

	/**
	 * The value of a media that lacks the attribute.
	 */
	AttributeValue EMPTY = new AttributeValue<String>() {
		@Override
		public AttributeKey<String> getAttribute() {
			return AttributeKey.NONE;
		}

		@Override
		public String getValue() {
			return null;
		}

		@Override
		public String getValueString() {
			return "";
		}

		@Override
		public int compareTo(Object other) {
			return other == this ? 0 : 1;
		}
	};

	AttributeKey<C> getAttribute();

	C getValue();

	String getValueString();
}
