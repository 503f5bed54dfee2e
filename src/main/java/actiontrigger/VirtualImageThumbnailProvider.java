/*
 * Default path: opens the file as a virtual image, renders it at 128 by 128, and closes it in a
 * finally block, even when opening or rendering throws.
 */
package actiontrigger;

import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;

import java.awt.image.BufferedImage;
import java.io.File;

public class VirtualImageThumbnailProvider extends AbstractThumbnailProvider {
    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        VirtualImage virtualImage = null;

        try {
            virtualImage = super.openImage(file);
            return super.renderThumbnail(virtualImage);
        } finally {
            super.closeImage(virtualImage);
        }
    }
}
