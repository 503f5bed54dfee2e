/*
 * Builds two one-line texts for the log from static lookups, with no state kept between calls. The
 * first combines a build number, read from a version properties resource, with the running Java
 * version and vendor. The second reports the operating system, the processor count and the maximum
 * heap.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaResources;

import java.io.InputStream;
import java.util.Properties;

/**
 * One-line descriptions of the program's version and of the machine it runs on, for the log.
 */
public class SystemInfo {

    public static String getVersionInfo() {
        String build = "unknown";
        // A null stream or any exception while reading keeps the build as "unknown" instead of
        // failing the caller, and try-with-resources closes the stream.
        try (InputStream in = MediaResources.getResourceStream("version.properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                build = properties.getProperty("build.number", build);
            }
        } catch (Exception e) {
            // the build number stays unknown
        }
        return "mscope viewer " + build + " on Java " + System.getProperty("java.version")
                + " (" + System.getProperty("java.vendor") + ")";
    }

    public static String getEnvironmentInfo() {
        Runtime runtime = Runtime.getRuntime();
        // maxMemory is in bytes and the integer division truncates, so for example 1610612736
        // bytes shows as 1536 MB.
        return System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
                + System.getProperty("os.arch") + ", " + runtime.availableProcessors() + " processors, "
                + (runtime.maxMemory() / (1024 * 1024)) + " MB maximum memory";
    }
}
