package actiontrigger;

import com.quatetix.mscope.common.media.MediaResources;

import java.io.InputStream;
import java.util.Properties;

/**
 * The version of the program: the build number of the {@code version.properties} resource packaged with
 * the build.
 */
public final class AppVersion {

    private AppVersion() {
    }

    /**
     * @return the build number, or an empty text when the resource can't be read
     */
    public static String getVersion() {
        try (InputStream in = MediaResources.getResourceStream("version.properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                return properties.getProperty("build.number", "");
            }
        } catch (Exception e) {
            // the version stays unknown
        }
        return "";
    }
}
