/*
 * Holds configuration properties in memory, filled from a remote server by loadConfig. The
 * constructor only stores the URL and access key, so lookups return empty strings until loadConfig
 * succeeds. loadConfig fetches the body over HTTP with the access key, parses it as a UTF-8
 * properties file, and turns any "error" entry into a typed ConfigParameterException.
 */
package com.quatetix.mscope.common.standalone;

import com.quatetix.mscope.common.PropertyMapUtil;
import com.quatetix.mscope.common.http.HttpClient2;
import com.quatetix.mscope.common.http.HttpClientResponse;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException.ErrorType;
import com.quatetix.mscope.common.util.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * An instance of Configuration that reads custom properties from a remote server.
 *
 */
public class RemoteConfig implements Configuration {

	private static final Logger LOGGER = Logger.getLogger(RemoteConfig.class);

	private final String serverUrl;
	private final Properties properties;

	private final String accessKey;

	public RemoteConfig(String serverUrl, String accessKey) throws IOException, com.quatetix.mscope.common.security.SecurityException {
		this.serverUrl = serverUrl;
		this.properties = new Properties();
		this.accessKey = accessKey;
	}

	@Override
	public String getProperty(String key) {
		final String value = properties.getProperty(key);
		// A missing key yields "" rather than null, so callers can compare the result with a
		// string without a null check.
		if (value == null) {
			return "";
		}

		LOGGER.info("Found property for name: " + key + " - value: " + value);
		return value;
	}

	@Override
	public Configuration setProperty(final String key, final String value) {
		// A later put with the same key replaces the earlier value.
		properties.put(key, value);
		return this;
	}

	@Override
	public Map<String, String> getProperties() {
		return PropertyMapUtil.toStringMap(properties);
	}

	public void loadConfig() throws ConfigParameterException {

		final HttpClientResponse response;
		try {
			response = HttpClient2.getWithSession(serverUrl, accessKey, -1);
		} catch (IOException e) {
			LOGGER.error("Error while communicating with server.", e);
			throw new ConfigParameterException(ErrorType.UNABLE_TO_READ_CONFIG, e);
		}

		// A non-success HTTP status is logged with its code and message and raised as
		// UNABLE_TO_READ_CONFIG, with no cause attached.
		if (!response.isSuccess()) {
			String errorMessage =
					"Failed to retrieve config properties from " + serverUrl + ". Instead of an OK status, the status code was : " + response.getStatusCode()
							+ "/"
							+ response.getStatusMessage();

			LOGGER.error(errorMessage);
			throw new ConfigParameterException(ErrorType.UNABLE_TO_READ_CONFIG);
		}

		ByteArrayInputStream bais = null;
		InputStreamReader isr = null;

		try {
			bais = new ByteArrayInputStream(response.getBody());
			isr = new InputStreamReader(bais, StandardCharsets.UTF_8);

			// load adds entries to the existing table without clearing it, so values from earlier
			// setProperty calls survive unless the response redefines the same keys.
			properties.load(isr);
		} catch (IOException e) {
			LOGGER.error("Failed to read config properties.", e);
			throw new ConfigParameterException(ErrorType.UNABLE_TO_READ_CONFIG, e);
		} finally {
			// The reader is closed before the byte stream it wraps, and closeQuietly keeps close
			// failures from masking the exception thrown in the catch block.
			IoUtil.closeQuietly(isr);
			IoUtil.closeQuietly((Closeable) bais);
		}

		// A server-side error arrives as an ordinary property in a successful response. It is
		// checked after loading, so the received entries are already merged when the exception is
		// thrown.
		if (properties.containsKey("error")) {
			final String error = properties.getProperty("error", "unknown");
			LOGGER.error("Error while reading config properties: " + error);
			// Only the three named codes map to specific error types. "unknown" and any other
			// value, for example error=expired, fall to the default branch and raise
			// UNKOWNN_ERROR.
			switch (error) {
				case "unknown":
				default:
					throw new ConfigParameterException(ErrorType.UNKOWNN_ERROR);
				case "unauthorized_access":
					throw new ConfigParameterException(ErrorType.UNAUTHORIZED_ACCESS);
				case "noreference":
					throw new ConfigParameterException(ErrorType.NO_REFERENCE);
				case "nolicense":
					throw new ConfigParameterException(ErrorType.NO_LICENSE_LEFT);
			}
		}
	}
}
