/*
 * Keeps configuration properties in an in-memory hash map. setProperty returns this so calls can
 * be chained, and getProperties hands out the live map, so edits made through it show up in
 * getProperty.
 */
package actiontrigger;

import com.quatetix.mscope.common.standalone.Configuration;

import java.util.HashMap;
import java.util.Map;

public class SettingsMap implements Configuration {

    private final HashMap<String, String> map = new HashMap<String, String>();


    @Override
    public String getProperty(String key) {
        return map.get(key);
    }

    @Override
    public Configuration setProperty(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public Map<String, String> getProperties() {
        return map;
    }
}
