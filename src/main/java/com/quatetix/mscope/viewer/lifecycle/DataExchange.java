package com.quatetix.mscope.viewer.lifecycle;

import com.quatetix.mscope.viewer.context.application.impl.ViewerContext;

/**
 * What the host of the viewer and the viewer hand each other: the host's parameters, and the running
 * viewer once it has started.
 */
public class DataExchange {

	/**
	 * Reads the parameters of the host: the applet parameters or the remote configuration.
	 */
	public interface ParameterProvider {
		/**
		 * @return the parameter's value; null or empty where it is not set
		 */
		String getParameter(String key);
	}

	private volatile ParameterProvider parameterProvider;

	private volatile ViewerContext applicationContext;

	public ParameterProvider getParameterProvider() {
		return parameterProvider;
	}

	public void setParameterProvider(ParameterProvider parameterProvider) {
		this.parameterProvider = parameterProvider;
	}

	/**
	 * @return the running viewer, or null before the start and after the stop
	 */
	public ViewerContext getApplicationContext() {
		return applicationContext;
	}

	void setApplicationContext(ViewerContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
