/*
 * Hosts the viewer as an applet. init registers it as the shared viewer host, clears the default
 * cookie handler on Linux, and starts a lifecycle manager whose parameters come from the applet's
 * own parameters. Startup errors are logged and shown in a dialog, but the applet stays loaded.
 * destroy, also reached through release, stops and disposes the manager, clears the singleton and
 * empties the applet. getShutdownBlockReasonIfAny asks the application context for a message that
 * blocks shutdown.
 */
package com.quatetix.mscope.viewer;

import actiontrigger.SystemInfo;

import com.quatetix.mscope.viewer.context.application.impl.ViewerContext;
import com.quatetix.mscope.viewer.lifecycle.DataExchange;
import com.quatetix.mscope.viewer.lifecycle.LifecycleManager;
import com.quatetix.mscope.viewer.lifecycle.LifecycleManagerFactory;

import java.awt.Container;
import java.net.CookieHandler;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

import org.apache.log4j.Logger;

public class Viewer2Applet extends JApplet implements ViewerHost {
    private static final Logger LOG = Logger.getLogger(Viewer2Applet.class);

    /**
     * Set in init, nulled in destroy.
     */
    private LifecycleManager lifecycleManager;
    private DataExchange dataExchange;

    @Override
    public void init() {
		ViewerSingleton.init(this);
		disableCookiesOnLinux();
		LOG.info(SystemInfo.getVersionInfo());
		LOG.info(SystemInfo.getEnvironmentInfo());

        try {
			lifecycleManager = LifecycleManagerFactory.create(false);
			dataExchange = this.lifecycleManager.getDataExchange();
			// Each lookup goes to the applet's getParameter, which reads the parameters given to
			// the applet.
			dataExchange.setParameterProvider(new DataExchange.ParameterProvider() {
				/** {@inheritDoc} */
				public String getParameter(final String key) {
					return Viewer2Applet.this.getParameter(key);
				}
			});
			
			lifecycleManager.start();
        } catch (Exception e) {
			LOG.error("Error while initializing viewer", e);
			StringBuffer message = new StringBuffer("An error occurred while starting the viewer:\n");
			message.append(e.getMessage());
			JOptionPane.showMessageDialog(this, message, "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void destroy() {
		try {
			this.lifecycleManager.stop();
			this.lifecycleManager.dispose();
			this.dataExchange.setParameterProvider(null);
		} catch (Throwable t) {
            LOG.error("Error while shutting down lifecycle manager", t);
        } finally {
            // References and the singleton are cleared even when shutdown throws.
            dataExchange = null;
            lifecycleManager = null;
            ViewerSingleton.getInstance().release();
        }
		try {
			if (this.getParent() != null) {
				this.getParent().removeAll();
			}
			this.setLayout(null);
			RepaintManager.setCurrentManager(null);
			this.removeAll();
		} finally {
			super.destroy();
		}
    }
    
    @Override
    public void release() {
    	destroy();
    }
    
    /**
     * Returns null when there is no application context; requires init to have set dataExchange.
     */
    public String getShutdownBlockReasonIfAny() {
    	final ViewerContext context = this.dataExchange.getApplicationContext();
    	return context != null ? context.getShutdownBlockMessage() : null;
    }
    
    @Override
    public Container getComponentInstance() {
        // The applet itself is the content root, unlike the standalone window's inner panel.
        return this;
    }
    
    @Override
	public JComponent getViewerRootPane() {		
		return getRootPane();
	}
    
    /**
     *  Disables the default cookie handler when running on Linux.
     */
	public void disableCookiesOnLinux() {
		if (!isLinux()) {
			return;
		}

		LOG.info("Linux OS detected, deactivating cookie manager.");

		// Both the privileged block and its body log failures at info level and swallow them, so
		// init continues with the default cookie handler left in place.
		try {
			AccessController.doPrivileged(new PrivilegedAction<Object>() {
				public Object run() {
					try {
						CookieHandler.setDefault(null);
					} catch (Throwable t) {
						LOG.info("Error while trying to unset cookie handler: "
								+ t);
					}
					return null;
				}
			});
		} catch (Throwable t) {
			LOG.info("Error while trying to unset cookie handler: " + t);
		}
	}

	/**
	 * @return true if running on linux.
	 */
	private static boolean isLinux() {
		// Case-insensitive substring test on the os.name property.
		return System.getProperty("os.name").toLowerCase().contains("linux");
	}
}
