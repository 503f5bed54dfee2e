package com.quatetix.mscope.common.standalone;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program argument of a standalone program started from a server link: a prefix, then the URL of
 * the remote configuration, which carries the client's session id.
 */
public abstract class StandaloneConfig {

	/**
	 * Remote configuration property with the page that offers a newer version of the program.
	 */
	public static final String UPGRADE_URL_PROPERTY = "viewer.standalone.upgrade.url";

	private final String argument;
	private RemoteConfig remoteConfig;

	protected StandaloneConfig(String argument) {
		this.argument = argument;
	}

	protected abstract String getUrlPrefix();

	protected abstract String getSessionIdPattern();

	/**
	 * @return the URL of the remote configuration, or null where the argument lacks the prefix
	 */
	public String getConfigUrl() {
		if (argument == null || !argument.startsWith(getUrlPrefix())) {
			return null;
		}
		return argument.substring(getUrlPrefix().length());
	}

	/**
	 * @return the session id given in the argument, or null
	 */
	public String getSessionId() {
		if (argument == null) {
			return null;
		}
		Matcher matcher = Pattern.compile(getSessionIdPattern()).matcher(argument);
		return matcher.find() ? matcher.group(1) : null;
	}

	public void setRemoteConfig(RemoteConfig remoteConfig) {
		this.remoteConfig = remoteConfig;
	}

	/**
	 * @return the page that offers the newer version, as the remote configuration names it
	 */
	public String getUpgradeUrl() {
		return remoteConfig != null ? remoteConfig.getProperty(UPGRADE_URL_PROPERTY) : null;
	}
}
