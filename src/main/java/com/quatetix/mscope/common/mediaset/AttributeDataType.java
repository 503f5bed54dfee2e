package com.quatetix.mscope.common.mediaset;

/**
 * The type of the values of an attribute.
 */
public enum AttributeDataType {
	STRING, NUMBER, BOOLEAN, UNDEFINED
}
