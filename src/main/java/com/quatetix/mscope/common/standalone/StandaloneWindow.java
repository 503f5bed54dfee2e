package com.quatetix.mscope.common.standalone;

import com.quatetix.mscope.common.media.MediaResources;

import java.awt.Desktop;
import java.net.URI;
import java.util.Properties;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * Base class for standalone classes that derived from a JFrame
 *
 */
public class StandaloneWindow extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(StandaloneWindow.class);

	/**
	 * Open the default browser to a given url, then exit the application.
	 *
	 * @param exitStatus the browser is only opened when this is 0
	 * @param contactUrl the contact url
	 */
	protected void openInBrowser(final int exitStatus, final String contactUrl) {

		// A nonzero status returns without opening anything or exiting.
		if (exitStatus == 0) {

			final Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;

			// If browsing is unsupported, the method returns and the application keeps running.
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
				try {
					desktop.browse(new URI(contactUrl));
				} catch (Exception e) {
					LOGGER.error(e);
				} finally {
					// Exits in finally, so the application ends even when the URI is malformed or
					// browsing fails.
					System.exit(0);
				}
			}
		}
	}

	/**
	 * Read the build number from the version.properties resource packaged with the build
	 *
	 * @return the build number.
	 */
	protected String getBuildNumber() {
		try {
			final Properties properties = new Properties();
			// Returns null when the resource cannot be read or has no build.number entry.
			properties.load(MediaResources.getResourceStream("version.properties"));

			return properties.getProperty("build.number");
		} catch (Exception e) {
			LOGGER.warn("Build number unavailable", e);
			return null;
		}
	}
}
