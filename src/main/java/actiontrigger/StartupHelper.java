package actiontrigger;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Prepares the program for a start from a server link: the session cookies that the servers set are
 * kept for the following requests of the program.
 */
public class StartupHelper {

    public static void prepare() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
