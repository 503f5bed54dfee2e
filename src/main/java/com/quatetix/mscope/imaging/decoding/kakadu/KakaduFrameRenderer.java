/*
 * Renders a requested image region into a reusable frame of the region's size and attaches a
 * payload describing it. When the decode size matches the region, Kakadu writes straight into the
 * frame; otherwise it decodes into a smaller image that is then drawn into the frame at region
 * scale. Subclasses supply the frame that readers see through createFrame.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import actiontrigger.Frame2;
import actiontrigger.FramePayload;
import actiontrigger.ImageHolder;
import actiontrigger.ImageRequest;
import actiontrigger.ImageScaling;
import actiontrigger.LockedValue;
import actiontrigger.TileInfo;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

abstract class KakaduFrameRenderer extends LockedValue<Frame2, Frame2> implements CodestreamTileDecoder {

	protected KakaduFrameRenderer() {
		super(Frame2.EMPTY);
	}
	
	protected abstract RenderedFrame createFrame();
	
	protected RenderedFrame renderFrame(ImageRequest request, PixelDimension size, RenderedFrame oldFrame, final RegionDecoder.DecodeCallback callback, boolean frameView) {
		
		final PixelRectangle rect = request.getRegion();
		RenderedFrame newFrame = oldFrame;

		// A frame is reused only if its size still matches the region. A reused image is cleared
		// to white, while a new one starts zero-filled.
		if (newFrame == null || newFrame.getWidth() != rect.getWidth() || newFrame.getHeight() != rect.getHeight()) {
			
			newFrame = new RenderedFrame(rect.getWidth(), rect.getHeight());
		} else {
			
			BufferedImage img = newFrame.getImage();

			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.dispose();
			
			newFrame = new RenderedFrame(img);
		}
		
		// When the sizes are equal, the callback decompresses directly into the frame's pixels.
		if (size.equals(rect.getDimension())) {
			callback.onResult(new CallbackWrapper(newFrame.getImage()));
		} else {
			
			Iterator<TileInfo> decodedTiles = request.getImage().getTileInfos().iterator();
			// Only the first tile's scale steers the upscale; without any tile info the callback
			// is never called, so nothing is decoded.
			if (decodedTiles.hasNext()) {
				
				final TileInfo decodedInfo = decodedTiles.next();
				double scale = decodedInfo.getScale();
				BufferedImage small = new BufferedImage(size.getWidth(), size.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				callback.onResult(new CallbackWrapper(small));
				
				// A scale of 1.0 or less resizes the small image to the region, for example
				// 256×256 to 512×512. Larger scales draw it through a transform, so 256×256 at 2.0
				// covers 512×512.
				if (scale <= 1.0) {
					Graphics2D g = newFrame.getImage().createGraphics();
					g.drawImage(ImageScaling.resize(rect.getWidth(), rect.getHeight(), small), 0, 0, null);
					g.dispose();
				} else {
					Graphics2D g = newFrame.getImage().createGraphics();
					g.scale(scale, scale);
					g.drawImage(small, 0, 0, null);
					g.dispose();
				}
			}
		}
		
		newFrame.setPayload(new FramePayload(request.getImage(), request.getRegion(), MediaExtractOptions.DEFAULT, rect.getDimension(), frameView));

		return newFrame;
	}

	@Override
	protected Frame2 convert(Frame2 value) {
		return value;
	}

	@Override
	protected ImageHolder getHolder() {
		return createFrame();
	}

	protected class RenderedFrame extends ImageHolder<Frame2> {

		public RenderedFrame(BufferedImage image) {
			super(image);
		}
		
		public RenderedFrame(int width, int height) {
			super(new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR));
		}
		
	}
	
}
