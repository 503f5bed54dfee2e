/*
 * Renders JPEG 2000 files through the generic virtual-image path, but only when Kakadu support
 * reports it is available. Otherwise it fails at once with an MScopeException and does not open
 * the file.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MScopeException;
import com.quatetix.mscope.imaging.decoding.kakadu.KakaduSupport;

import java.awt.image.BufferedImage;
import java.io.File;

public class Jp2ThumbnailProvider extends VirtualImageThumbnailProvider {

    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        if (KakaduSupport.isAvailable()) {
            return super.createThumbnail(file);
        } else {
            throw new MScopeException("Error generating thumbnail for the JPEG 2000 image since the decoding libraries are not available");
        }
    }
}
