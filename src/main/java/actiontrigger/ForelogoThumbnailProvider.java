/*
 * Answers every thumbnail request with one fixed bundled logo image, read once at class
 * initialization, instead of rendering the file.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaResources;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ForelogoThumbnailProvider extends AbstractThumbnailProvider {

    private static BufferedImage placeholder;

    static {
        try {
            // A read failure is ignored, which leaves the placeholder null, so createThumbnail
            // then returns null.
            placeholder = ImageIO.read(MediaResources.getResource("images/forelogo_opaque.png"));
        } catch (Exception e) {
            // placeholder stays null if the resource cannot be read
        }
    }

    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        return placeholder;
    }
}
