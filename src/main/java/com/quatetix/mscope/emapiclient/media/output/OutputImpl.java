/*
 * Mutable holder of a list of named header values that starts empty; the setter replaces the list
 * reference instead of copying its contents.
 */
package com.quatetix.mscope.emapiclient.media.output;

import com.quatetix.mscope.common.util.NamedValue;

import java.util.ArrayList;
import java.util.List;

public class OutputImpl 
{
	private List<NamedValue> headers = new ArrayList<NamedValue>();

	public List<NamedValue> getHeaders() {
		return headers;
	}

	public void setHeaders(List<NamedValue> headers) {
		this.headers = headers;
	}
}
