package com.quatetix.mscope.viewer.lifecycle;

import com.quatetix.mscope.common.lifecycle.LifecycleException;

/**
 * Starts and stops the viewer in its host.
 */
public interface LifecycleManager {

	/**
	 * @return where the host sets its parameters before {@link #start()}
	 */
	DataExchange getDataExchange();

	/**
	 * Builds the viewer from the host's parameters and shows it in the host.
	 */
	void start() throws LifecycleException;

	/**
	 * Takes the viewer out of the host and releases what the start built.
	 */
	void stop();

	/**
	 * Releases the manager itself, after {@link #stop()}.
	 */
	void dispose();
}
