/*
 * Prefers a slide's macro image for its thumbnail. If the opened file is a multi-image slide that
 * lists a MACRO secondary image, that image is rendered. Otherwise the main image is closed and
 * the fallback provider given at construction renders the file.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.ems.imaging.virtual.MultiImageSlide;
import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;

import java.awt.image.BufferedImage;
import java.io.File;

public class MacroImageThumbnailProvider extends AbstractThumbnailProvider {

    private final ThumbnailProvider fallbackProvider;

    public MacroImageThumbnailProvider(ThumbnailProvider fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        VirtualImage virtualImage = null;

        try {
            virtualImage = super.openImage(file);
            if (virtualImage instanceof com.quatetix.mscope.ems.imaging.virtual.MultiImageSlide) {
                MultiImageSlide multiImageSlide = (com.quatetix.mscope.ems.imaging.virtual.MultiImageSlide) virtualImage;
                if (multiImageSlide.getAvailableSecondaryImages().contains(SubImageType.MACRO)) {
                    VirtualImage macroVirtualImage = multiImageSlide.getSecondaryImage(SubImageType.MACRO);
                    return super.renderThumbnail(macroVirtualImage);
                }
            }

        } finally {
            // On the macro path this runs after rendering has produced the result. On the fallback
            // path it runs first, so the fallback reopens the file on its own.
            super.closeImage(virtualImage);
        }

        return fallbackProvider.createThumbnail(file);
    }
}
