/*
 * Builds a thumbnail from Macro.jpg, found in the slide directory itself or beside the given file,
 * and scales it to 128 by 128.
 */
package actiontrigger;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class MacroJpgThumbnailProvider implements ThumbnailProvider {
    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        final File slideDir = file.isDirectory() ? file : file.getParentFile();
        BufferedImage image;
        image = ImageIO.read(new File(slideDir, "Macro.jpg"));
        image = ThumbnailImages.scale(128, 128, image);
        return image;
    }
}
