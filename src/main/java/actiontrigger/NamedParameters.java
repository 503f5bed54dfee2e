package actiontrigger;

import com.quatetix.mscope.common.Named;

import java.util.Collections;
import java.util.Map;

/**
 * <p/>
 * A configuration with a name. The name is used to uniquely identify the configuration.
 */
public interface NamedParameters
    extends Named
{
    /**
     * A simple, empty configuration.
     */
    public static final NamedParameters EMPTY =
        new NamedParameters()
        {
            // The empty configuration has an empty name and an immutable, empty parameter map.
            @Override
            public String getName()
            {
                return "";
            }

            @Override
            public Map<String, String> getParams()
            {
                return Collections.emptyMap();
            }
        };

    /**
     * Gets a map of string key/value pairs.
     */
    Map<String, String> getParams();
}
