/*
 * Converts between JSON text and Java objects. Parsed JSON maps that carry a "class" entry are
 * instantiated as beans of that class and filled property by property. Lists are rebuilt element
 * by element, and other values pass through unchanged. toBean, populateBean and convertNode call
 * one another to handle nested maps and lists, and toJson serializes in the other direction.
 */
package com.quatetix.mscope.common.media;

import json.JsonReader;
import json.JsonWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class BeanMapper {
    private static final Logger LOGGER = Logger.getLogger(BeanMapper.class);
    /**
     * toBean rejects any class name that does not start with this prefix before the class is
     * loaded or instantiated.
     */
    private static final String ALLOWED_PACKAGE_PREFIX = "com.quatetix.mscope.";

    @SuppressWarnings("unchecked")
	private static void populateBean(Object o, Map objectMap) {

		// removes the "class" entry so it is not copied as a property
		extractClassName(objectMap);

		Object key;
		for (Object key1 : objectMap.keySet()) {
			key = key1;
			Object val = objectMap.get(key);
			try {
				// Nested maps become beans first, so the bean property receives a converted object
				// rather than a raw map.
				if (val instanceof Map) {
					BeanUtils.copyProperty(o, key.toString(), BeanMapper.toBean((Map) val));
					continue;
				}

				if (val instanceof List) {
					BeanUtils.copyProperty(o, key.toString(), convertNode(val));
					continue;
				}
				BeanUtils.copyProperty(o, key.toString(), val);
			} catch (Exception e) {

				// When copying a property fails, a value that is not a collection gets a second
				// try through a public field of the same name. Collections are not retried, and
				// any further failure leaves the property unset.
				if (!(val instanceof Collection)) {
					try {
						Field f = o.getClass().getField(key.toString());
						f.set(o, val);
					} catch (Exception ignore) {
					    // the property cannot be set and is skipped
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static String extractClassName(Map objectMap) {
		String className = (String) objectMap.get("class");
		if (className != null) {
			// Accepts the form produced by Class.toString; e.g. "class com.quatetix.mscope.X"
			// becomes "com.quatetix.mscope.X".
			if (className.indexOf("class ") == 0) {
				className = className.substring("class ".length());
			}
			objectMap.remove("class");
			return className;
		}
		return null;
	}

    public static List parseList(String json) {
        JsonReader parser = new JsonReader();

        // Only casts the parser result; maps inside the list are not turned into beans.
        return (List) parser.read(json);
    }

    public static Object parseObject(String json) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        JsonReader parser = new JsonReader();
        Object result = parser.read(json);

        return BeanMapper.convertNode(result);
    }

    private static Object convertNode(Object nodeValue) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (nodeValue != null) {
            if (nodeValue instanceof Map) {
                return toBean((Map) nodeValue);
            } else if (nodeValue instanceof List) {
                List lst = (List) nodeValue;

                // Builds a new list rather than converting in place, so the parsed list is left
                // untouched.
                nodeValue = new ArrayList();

                for (Iterator iterator = lst.iterator(); iterator.hasNext();) {
                    Object value = iterator.next();

                    if (value instanceof Map) {
                        ((List) nodeValue).add(toBean((Map) value));
                    } else if (value instanceof List) {
                        ((List) nodeValue)
                            .add(BeanMapper.convertNode(value));
                    } else {
                        ((List) nodeValue).add(value);
                    }
                }
            }
        }

        // Null and scalar values are returned as given.
        return nodeValue;
    }


	@SuppressWarnings("unchecked")
    public static Object toBean(Map objectMap) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		Map objMap = objectMap;
		Object o = null;
		if (objMap == null) {
			return objMap;
		}

		// Reading the class name also removes it from the map, so populateBean never sees it as a
		// property.
		String className = extractClassName(objMap);

		if (className != null) {
			if (!className.startsWith(ALLOWED_PACKAGE_PREFIX)) {
				throw new ClassNotFoundException("Class not permitted for mapping: " + className);
			}
			// Class.newInstance needs an accessible no-argument constructor.
			o = Class.forName(className).newInstance();
			populateBean(o, objMap);
		} else {
			// A map without a class entry is returned as the same map, and its nested values are
			// left unconverted.
			return objectMap;
		}

		return o;
    }

    public static String toJson(Object value) {
        JsonWriter serializer = new JsonWriter();

        return serializer.write(value);
    }
}
