package com.quatetix.mscope.common.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute of a media with one or more values (element "attribute", one "value" each).
 */
public class AttributeMValueData {

	private String name;
	private List<String> values = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
