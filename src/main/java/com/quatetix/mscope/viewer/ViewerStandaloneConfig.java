/*
 * Supplies the viewer's launch-URL prefix and a session-id pattern capturing the clientSessionId
 * value up to the next & or =.
 */
package com.quatetix.mscope.viewer;

import com.quatetix.mscope.common.standalone.StandaloneConfig;

public class ViewerStandaloneConfig extends StandaloneConfig {
	public ViewerStandaloneConfig(String url) {
		super(url);		
	}

	@Override
	protected String getUrlPrefix() {
		return "msv://viewer/standalone?url=";
	}

	@Override
	protected String getSessionIdPattern() {
		return "clientSessionId=([^&=]+)";
	}
}
