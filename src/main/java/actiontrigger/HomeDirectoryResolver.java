package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;

import java.io.File;

/**
 * Utility class for resolving a specific directory string or a default in the absence of one
 */
public class HomeDirectoryResolver {
    /**
     * Falls back to user.home when the argument is empty or inaccessible. Returns null if
     * user.home is unset, unreadable or hidden.
     */
    public static String resolveDirectory(String directory) {
        if (MediaStrings.isEmpty(directory) || !FileSystemUtils.isAccessible(new File(directory))) {
            directory = System.getProperty("user.home");
            if (directory != null) {
                File defaultDirectory = new File(directory);
                if (!defaultDirectory.canRead() || defaultDirectory.isHidden()) {
                    directory = null;
                }
            }
        }
        return directory;
    }
}
