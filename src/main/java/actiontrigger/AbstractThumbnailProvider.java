/*
 * Shared base for the thumbnail providers. It opens a file as a virtual image, renders that
 * image's physical slide into a 128 by 128 thumbnail, and closes the image afterwards. Subclasses
 * call openImage, then renderThumbnail, then closeImage from a finally block.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MScopeException;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.ems.imaging.virtual.FileTileProvider;
import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;
import com.quatetix.mscope.ems.imaging.virtual.util.FormatNotSupportedException;
import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public abstract class AbstractThumbnailProvider implements ThumbnailProvider {

    protected static final Logger logger = Logger.getLogger(AbstractThumbnailProvider.class);

    protected BufferedImage renderThumbnail(VirtualImage virtualImage) throws MScopeException, IOException {
        PhysicalImageProperties physicalSlide = virtualImage.getPhysicalSlide();

        // The whole slide is drawn with the full image selection, and tiles are read through the
        // given virtual image, so callers close it only after this returns.
        return ThumbnailImages.render(new PixelDimension(128, 128),
                physicalSlide, ImageSelection.ALL_IMAGE_SELECTION,
                new FileTileProvider(virtualImage));
    }

    protected VirtualImage openImage(File file) throws IOException, MScopeException, FormatNotSupportedException {
        return VirtualImageUtils.getVirtualImage(file, true);
    }

    protected void closeImage(VirtualImage image) throws IOException, MScopeException {
        // Accepts null and an already closed image, so a finally block can call this even when
        // opening failed.
        if (image != null && image.isOpen()) {
            image.close();
        }
    }
}
