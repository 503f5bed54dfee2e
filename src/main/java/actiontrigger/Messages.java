/*
 * Central message lookup over a static composite resource bundle. setLocale may change the JVM
 * default locale and then replaces the loaded bundles, addBundle appends bundles, and format
 * resolves a key with arguments. A missing text becomes an empty string, or in debug mode the key
 * followed by its arguments.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.CompositeResourceBundle;
import com.quatetix.mscope.common.util.FormatUtil2;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.util.MessageFormatter;

import java.util.Arrays;
import java.util.Locale;

public class Messages {
    private final static CompositeResourceBundle bundle = new CompositeResourceBundle();
    
    /**
     * Public, static and mutable; when it is true, keys with no text format as readable
     * key-plus-arguments strings.
     */
    public static boolean debug = false;
    
    public static void setLocale(String locale, String... resourceNames) {
        if (!MediaStrings.isEmpty(locale)) {
            // Locale.setDefault changes the default for the whole JVM, not just these messages; an
            // empty locale leaves it unchanged.
            Locale.setDefault(new Locale(locale));
        }
        // Bundles are cleared before the new ones are added, so bundles from earlier addBundle
        // calls are lost.
        bundle.clearBundles();
        addBundle(resourceNames);
    }

    public static void addBundle(String... codeNames) {
        for (String codeName : codeNames) {
            bundle.addBundle(codeName);
        }
    }

    public static String format(String key, Object... args) {
        String result = FormatUtil2.getFormattedString(bundle, key, args);
        if (MediaStrings.isEmpty(result)) {
            if (debug) {
                return appendArgs(key, args);
            }
            return "";
        }

        return result;
    }

    /**
     * defaultKey is returned as given, with no lookup; in debug mode format returns the key text
     * for a missing key, so the fallback is then reached only for an empty key with no arguments.
     */
    public static String formatOr(String key, String defaultKey, Object... args) {
        String result = format(key, args);
        if (!MediaStrings.isEmpty(result)) {
            return result;
        }

        return defaultKey;
    }

    public static MessageFormatter formatter() {
        return new MessageFormatter(){
            @Override
            public String format(String key, Object... args) {
                return Messages.format(key, args);
            }
        };
    }

    public static String appendArgs(String key, Object... args) {
        if (args.length == 0) {
            return key;
        }
        // The result is the key, then " -- ", then the arguments joined with ", "; with no
        // arguments the bare key is returned.
        return key + " -- " + IterableUtils.join(Arrays.asList(args), ", ");
    }
}
