package com.quatetix.mscope.viewer.component.mediaset.filter;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.AttributeValue;
import com.quatetix.mscope.common.mediaset.Media;

import java.util.Locale;

/**
 * Keeps the media whose value of an attribute contains a text, ignoring case.
 */
public class AttributeValueFilter implements MediaSetFilter {
	private final AttributeKey attribute;
	private final String text;

	public AttributeValueFilter(AttributeKey attribute, String text) {
		this.attribute = attribute;
		this.text = text.trim();
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean matches(Media media) {
		AttributeValue<?> value = media.getAttribute(attribute);
		return value != null && value.getValueString() != null
				&& value.getValueString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
	}

	@Override
	public AttributeKey getAttribute() {
		return attribute;
	}

	@Override
	public String getDescription() {
		// shown again in the filter pane's text field
		return text;
	}
}
