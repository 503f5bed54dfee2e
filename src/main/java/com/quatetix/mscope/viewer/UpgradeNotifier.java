/*
 * Names the remote-config properties the inherited upgrade check reads for the standalone viewer:
 * the notification switch, the latest version, and an override that disables notification.
 */
package com.quatetix.mscope.viewer;

import com.quatetix.mscope.common.standalone.Configuration;
import com.quatetix.mscope.common.standalone.UpgradeChecker;

/**
 * Describes how properties from remote config tied to an upgrade notification can be retrieved.
 */
public class UpgradeNotifier extends UpgradeChecker {
	
	/**
	 * StandaloneViewer passes its build number as currentVersion.
	 */
	public UpgradeNotifier(Configuration config, String currentVersion) {
		super(config, currentVersion);
	}

	@Override
	protected String getEnabledPropertyName() {
		return "viewer.standalone.send.upgrade.notification";
	}

	@Override
	protected String getLatestVersionPropertyName() {
		return "viewer.standalone.latest.version";
	}

	@Override
	protected String getOverridePropertyName() {
		return "mscope.viewer.standalone.send.upgrade.notification.disable";
	}
}
