/*
 * Holds one process-wide reference to the active viewer host and forwards component and root-pane
 * lookups to it. init sets it only once until release clears it, so a host registered in between
 * is ignored; getInstance throws until init has run.
 */
package com.quatetix.mscope.viewer;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Class used to get the current instance of the viewer.
 * 
 */
public class ViewerSingleton {
	private static ViewerSingleton instance;
	private ViewerHost host;
	
	private ViewerSingleton(ViewerHost host) {
		this.host = host;
	}

	public static void init(ViewerHost host) {
		if (instance == null) {
			synchronized (ViewerSingleton.class) {
				if (instance == null) {
					instance = new ViewerSingleton(host);
				}
			}
		}
	}
	
	public static ViewerSingleton getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Singleton not initialized.");
		}
		
		return instance;
	}
	
	public Container getComponentInstance() {
		return host.getComponentInstance();
	}
	
	public JComponent getViewerRootPane() {
		return host.getViewerRootPane();
	}
	
	public void release() {
		instance = null;
		host = null;
	}
}
