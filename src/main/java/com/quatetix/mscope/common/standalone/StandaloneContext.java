package com.quatetix.mscope.common.standalone;

import java.util.Collections;
import java.util.Map;

/**
 * The settings of the running standalone program: the remote configuration it was started with, if any.
 */
public final class StandaloneContext {

	private static final Configuration NO_CONFIGURATION = new Configuration() {
		@Override
		public String getProperty(String key) {
			return "";
		}

		@Override
		public Configuration setProperty(String key, String value) {
			return this;
		}

		@Override
		public Map<String, String> getProperties() {
			return Collections.emptyMap();
		}
	};

	// after NO_CONFIGURATION, which a new context starts with
	private static final StandaloneContext instance = new StandaloneContext();

	private volatile Configuration configuration = NO_CONFIGURATION;

	private StandaloneContext() {
	}

	public static StandaloneContext getInstance() {
		return instance;
	}

	public void setRemoteConfig(RemoteConfig remoteConfig) {
		this.configuration = remoteConfig != null ? remoteConfig : NO_CONFIGURATION;
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
