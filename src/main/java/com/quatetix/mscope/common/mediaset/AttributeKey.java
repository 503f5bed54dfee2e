package com.quatetix.mscope.common.mediaset;

/**
 * An attribute that the media of a media set may carry: its key, the type of its values, and how the
 * media set views use it. Visible attributes are the categories of a media set, that it is sorted by;
 * filterable ones group its media, that it is filtered by.
 *
 * @param <C> type of the attribute's values
 */
public interface AttributeKey<C extends Comparable<C>> extends Comparable<AttributeKey> {

	/**
	 * Stands for no attribute.
	 */
	AttributeKey NONE = new AttributeKey<String>() {
		@Override
		public String getKey() {
			return "";
		}

		@Override
		public AttributeDataType getDataType() {
			return AttributeDataType.UNDEFINED;
		}

		@Override
		public AttributeValue<String> createValue(String value) {
			return AttributeValue.EMPTY;
		}

		@Override
		public boolean isSortable() {
			return false;
		}

		@Override
		public boolean isVisible() {
			return false;
		}

		@Override
		public int compareTo(AttributeKey other) {
			return other == this ? 0 : -1;
		}

		@Override
		public String toString() {
			return "";
		}
	};

	String getKey();

	AttributeDataType getDataType();

	AttributeValue<C> createValue(C value);

	boolean isSortable();

	default boolean isVisible() {
		return true;
	}

	/**
	 * @return true if the media may be filtered by the attribute (the media set's parser hands an
	 *         attribute's filterable flag in as its sortable one, and its sortable flag as its visible one)
	 */
	default boolean isFilterable() {
		return isSortable();
	}

	default boolean isCategory() {
		return isVisible();
	}

	default boolean isGroup() {
		return isFilterable();
	}
}
