package com.quatetix.mscope.common.standalone;

import java.util.Map;

/**
 * Named string settings of a standalone program.
 */
public interface Configuration {

	String getProperty(String key);

	Configuration setProperty(String key, String value);

	Map<String, String> getProperties();
}
