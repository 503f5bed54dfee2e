/*
 * Formats localized messages from one shared static composite resource bundle, either directly by
 * key and arguments or through a MessageFormatter adapter that calls back into the same static
 * method.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.CompositeResourceBundle;
import com.quatetix.mscope.common.util.FormatUtil2;
import com.quatetix.mscope.common.util.MessageFormatter;

public class BundleMessages {
    private final static CompositeResourceBundle bundle = new CompositeResourceBundle();
    
    public static String format(String key, Object... args) {
        return FormatUtil2.getFormattedString(bundle, key, args);
    }

    public static MessageFormatter formatter() {
        // Each call returns a new stateless adapter, and all adapters read the one static bundle.
        return new MessageFormatter(){
            @Override
            public String format(String key, Object... args) {
                return BundleMessages.format(key, args);
            }
        };
    }
}
