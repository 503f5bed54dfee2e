/*
 * Stand-in for the JSON writer of the outside library the first commit used (package "json", in the
 * style of Stringtree JSON; no registry serves it). Used by BeanMapper: writes Maps, Collections and
 * arrays, Strings, numbers, Booleans and null as JSON, and any other object as a bean: an object of its
 * readable properties, among them "class" (the class name), which BeanMapper reads back.
 */
package json;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

public class JsonWriter {

    public String write(Object object) {
        StringBuilder sb = new StringBuilder();
        value(sb, object);
        return sb.toString();
    }

    private void value(StringBuilder sb, Object object) {
        if (object == null) {
            sb.append("null");
        } else if (object instanceof Class) {
            string(sb, ((Class<?>) object).getName());
        } else if (object instanceof String || object instanceof Character || object instanceof Enum) {
            string(sb, object.toString());
        } else if (object instanceof Number || object instanceof Boolean) {
            sb.append(object);
        } else if (object instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                string(sb, String.valueOf(entry.getKey()));
                sb.append(':');
                value(sb, entry.getValue());
            }
            sb.append('}');
        } else if (object instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) object) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                value(sb, item);
            }
            sb.append(']');
        } else if (object.getClass().isArray()) {
            sb.append('[');
            for (int i = 0; i < Array.getLength(object); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                value(sb, Array.get(object, i));
            }
            sb.append(']');
        } else {
            bean(sb, object);
        }
    }

    private void bean(StringBuilder sb, Object object) {
        BeanInfo info;
        try {
            info = Introspector.getBeanInfo(object.getClass());
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException("Cannot write " + object.getClass() + " as JSON", e);
        }
        sb.append('{');
        boolean first = true;
        for (PropertyDescriptor property : info.getPropertyDescriptors()) {
            Method getter = property.getReadMethod();
            if (getter == null) {
                continue;
            }
            Object value;
            try {
                value = getter.invoke(object);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + property.getName() + " of " + object.getClass(), e);
            }
            if (!first) {
                sb.append(',');
            }
            first = false;
            string(sb, property.getName());
            sb.append(':');
            value(sb, value);
        }
        sb.append('}');
    }

    private static void string(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
