package actiontrigger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * this class wraps the various ways to start up the default browser to open a provided URL.
 */
public class BrowserLauncher {

    private static final Logger log = Logger.getLogger(BrowserLauncher.class);

    /**
     * opens the default web browser to the passed in URL.
     *
     * @param url - the URL to navigate to
     */
    public static void open(URL url) {
        // A null URL is ignored rather than rejected.
        if (url == null) {
            return;
        }
        String urlString = url.toExternalForm();

        // first we try Desktop...
        try {
            // Loaded by name so this class does not link against java.awt.Desktop. If it is
            // absent, or browse or URI.create throws, the command fallback below runs.
            Class<?> clazz = Class.forName("java.awt.Desktop");
            Method getDesktop = clazz.getDeclaredMethod("getDesktop");
            Object desktop = getDesktop.invoke(null);
            Method browse = clazz.getDeclaredMethod("browse", new Class[] { URI.class });
            browse.invoke(desktop, new Object[] { URI.create(urlString) });
        }
        // then, if that doesn't work, we try the platform's launcher command
        catch (Exception exception) {
            String[] cmdArray;
            // os.name is matched by prefix after lowercasing, so "Mac OS X" becomes "mac os x".
            String system = System.getProperty("os.name").toLowerCase();
            if (system.startsWith("mac")) {
                cmdArray = new String[] { "open", urlString };
            } else if (system.startsWith("win")) {
                // avoids the shell, so characters like '&' in the URL are not interpreted
                cmdArray = new String[] { "rundll32", "url.dll,FileProtocolHandler", urlString };
            } else {
                // Every other system name falls through to x-www-browser.
                cmdArray = new String[] { "x-www-browser", urlString };
            }
            try {
                Runtime.getRuntime().exec(cmdArray);
            } catch (IOException ioe) {
                // A failed launch is only logged, and the caller gets no error.
                log.info(ioe);
            }
        }
    }
}
