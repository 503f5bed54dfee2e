/*
 * A name and value fixed at construction, where equality and the hash code compare both fields and
 * allow either to be null.
 */
package com.quatetix.mscope.common.util;

/**
 * A name and a value that do not change.
 */
public class ImmutableNameValuePair implements NamedValue {

	private final String name;
	private final String value;

	public ImmutableNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ImmutableNameValuePair)) {
			return false;
		}
		ImmutableNameValuePair that = (ImmutableNameValuePair) o;
		// Only another ImmutableNameValuePair can be equal, not any other NamedValue with the same
		// name and value.
		return ObjectUtil.nullSafeEquals(name, that.name) && ObjectUtil.nullSafeEquals(value, that.value);
	}

	@Override
	public int hashCode() {
		// Nulls count as 0, matching the null-safe equals, so equal pairs hash equally.
		return 31 * (name != null ? name.hashCode() : 0) + (value != null ? value.hashCode() : 0);
	}

	@Override
	public String toString() {
		// A null name or value prints as "null".
		return name + "=" + value;
	}
}
