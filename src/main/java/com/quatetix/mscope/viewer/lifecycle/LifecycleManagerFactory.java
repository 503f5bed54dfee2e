package com.quatetix.mscope.viewer.lifecycle;

/**
 * Creates the lifecycle of the viewer.
 */
public final class LifecycleManagerFactory {

	private LifecycleManagerFactory() {
	}

	/**
	 * @param local true for the desktop program without a server, which opens on the welcome page;
	 *              false for the viewer of a server's media (applet, msv:// start)
	 */
	public static LifecycleManager create(boolean local) {
		return new ViewerLifecycleManager(local);
	}
}
