/*
 * Builds a media set bundle and pairs it with a Registration whose unregister disposes the bundle,
 * so the caller owns the cleanup.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;

import java.io.File;
import java.util.Map;

public class MediaSetBundleFactory {
    public static Pair<MediaSetBundle, Registration> create(MutableDirectoryModel directory,
            SelectionModel mediaSet, File rootDir, Map<String, Task> ruleMap)
    {

        final MediaSetBundleImpl bundle = new MediaSetBundleImpl(directory, mediaSet, rootDir, ruleMap);
        Registration handle = new Registration() {
            @Override
            public void unregister() {
                // Disposal destroys the filter, the media model and the selection model, including
                // the selection model the caller passed in.
                bundle.dispose();
            }
        };

        return new Pair<MediaSetBundle, Registration>(bundle, handle);
    }
}
