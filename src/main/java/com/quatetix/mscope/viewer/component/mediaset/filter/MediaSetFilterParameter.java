/*
 * Names the two parameters of the filter-and-sort model and declares their typed property keys
 * with defaults. The filter key defaults to MediaSetFilter.NONE and the sorting key defaults to
 * the noSelection sentinel, which FilteredMediaSetList and ThumbnailFilterSortPane both treat as
 * no sort chosen. parameterSet groups both keys.
 */
package com.quatetix.mscope.viewer.component.mediaset.filter;

import actiontrigger.Messages;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.common.mediaset.AttributeDataType;
import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.AttributeValue;

public enum MediaSetFilterParameter {
	ATTRIBUTE_FILTER,
	SORTING_ATTRIBUTE;
		
	/**
	 * Sentinel attribute shown as the first filter choice and used as the sorting default. It is
	 * neither sortable nor filterable and its createValue yields null, so callers compare against
	 * it by identity.
	 */
	public static final AttributeKey<Integer> noSelection = new AttributeKey<Integer>() {
        @Override
		public AttributeValue<Integer> createValue(Integer intValue) {
            return null;
        }

        @Override
		public AttributeDataType getDataType() {
            return AttributeDataType.UNDEFINED;
        }

		public String getDisplayName() {
            return "[" + Messages.format("viewer.views.tools.thumbnails.noselection") + "]";
        }

        @Override
		public String getKey() {
            return "attribute.none";
        }

        @Override
		public boolean isSortable() {
            return false;
        }

        @Override
		public boolean isFilterable() {
            return false;
        }

        @Override
		public String toString() {
            return getDisplayName();
        }

        @Override
        public int compareTo(AttributeKey other) {
            // Compares equal only to itself and greater than every other key.
            return other == this ? 0 : 1;
        }
    };
	
	public static TypedProperty.SameTypeProperty<MediaSetFilter, MediaSetFilterParameter> attributeFilterKey = 
	    	new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
		    	MediaSetFilterParameter.ATTRIBUTE_FILTER, MediaSetFilter.NONE);
	public static TypedProperty.SameTypeProperty<AttributeKey, MediaSetFilterParameter> sortingAttributeKey = 
	    	new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(
		    	MediaSetFilterParameter.SORTING_ATTRIBUTE, noSelection);
	public static PropertySet<MediaSetFilterParameter> parameterSet = 
	    new ParameterSet2<>(attributeFilterKey, sortingAttributeKey);
}
