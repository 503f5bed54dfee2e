/*
 * Declares an attribute as a named value and lists three attribute kinds, each pairing a lowercase
 * key with a display name.
 */
package com.quatetix.mscope.common.util;

public interface Attribute extends NamedValue {

	public static enum ATTRIBUTES {
		AUTHOR("author", "Author"),
		INSTITUTION("institution", "Institution"),
		DATE("date", "Scan Date");
		
		private final String attributeKey;
		private final String attributeName;

		ATTRIBUTES(String key, String name){
            this.attributeKey = key;
            this.attributeName = name;
		}
	}

	
}
