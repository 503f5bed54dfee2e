package com.quatetix.mscope.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Helpers for property maps.
 */
public final class PropertyMapUtil {

    private PropertyMapUtil() {
    }

    /**
     * @return the string entries of the properties, defaults included
     */
    public static Map<String, String> toStringMap(Properties properties) {
        Map<String, String> result = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
