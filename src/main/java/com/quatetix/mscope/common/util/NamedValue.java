package com.quatetix.mscope.common.util;

/**
 * Contract for objects exposing a name and a string value.
 */
public interface NamedValue {
	public String getName();			
	public String getValue();
}
