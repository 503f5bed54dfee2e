/*
 * Builds a new image sized to the source, or to the level's tile size when there is no source, and
 * draws the source onto it. A level color selects a color-key composite and the factory's scaled
 * image. Otherwise the source goes through ImageOps.adjust unless the channel count equals the
 * tested constant. With no source and no transparency, the result is filled with the image's
 * background color, falling back to white.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Composes source imagery onto a new image sized for the given level so that
 * it can be drawn in a 2d viewer.
 */
public class ImageComposer
{
	public static BufferedImage compose(BufferedImage source, PhysicalLevel level, ImageFactory factory)
	{
		PhysicalImage physicalImage = level.getImage();
		PixelDimension size = source != null ? new PixelDimension(source.getWidth(), source.getHeight()) : level.getTileSize();
		Color transparentColor = level.getColor();
		// Transparency comes from either a key color or an alpha-premultiplied source; it picks
		// the factory method and, when there is no source, skips the fill.
		boolean transparent = transparentColor != null || (source != null && source.isAlphaPremultiplied());

		BufferedImage result = transparent ? factory.createScaledImage(size.getWidth(), size.getHeight()) : factory.createImage(size.getWidth(), size.getHeight());

		if (source != null){
			int bits = physicalImage.getChannelCount();

			Graphics2D destinationGraphics = result.createGraphics();
			if (transparentColor != null){
				destinationGraphics.setComposite(new ColorKeyComposite(transparentColor));
			} else {
				// Runs only when there is no key color, because the color-key composite already
				// handles the drawing.
				if (bits != 16777215){
					source = ImageOps.adjust(source, bits);
				}
			}
			destinationGraphics.drawImage(source, 0, 0, null);
			destinationGraphics.dispose();
		} else if (!transparent){
			Color fill = physicalImage.getProperties().getBackgroundColor();
			if (fill == null){
				fill = Color.WHITE;
			}
			ImageOps.fill(result, fill);
		}
		return result;
	}
}
