/*
 * Draws a home marker centred on the anchor position while anchor mode is on, and only for screen
 * rendering. It listens to AnchorState and repaints on each model event, so the marker appears and
 * disappears as the mode flag changes.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.Frame2;

import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayBase;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

class AnchorOverlay extends ImageDisplayBase implements ModelListener {

	private final static BufferedImage homeImage;
	static {
		BufferedImage image;
		
		try {
			image = ImageIO.read(MediaResources.getResource("images/pan/home.gif"));
		} catch (IOException e) {
			// If the image cannot be read, an all-black 16 by 16 image is used instead, so paint
			// never sees a null image.
			image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		}
		homeImage = image;
	}
	
	private final AnchorState state;
	
	AnchorOverlay(AnchorState state) {
		super();

		this.state = state;
		state.addListener(this);
	}
	
	
	
	@Override
	public void destroy() {
		// The finally block keeps the base cleanup running even if removing the listener throws.
		try {
			state.removeListener(this);
		}
		finally {
			super.destroy();
		}
	}
	
	@Override
	public String getName() {
		return "anchor";
	}

	@Override
	public void paint(Graphics2D graphics, PixelDimension imageSize,
			Frame2 frame) {
		if (state.isAnchorActive()) {
			PixelLocation centre = state.getAnchorPosition();
			// Offsets by half the image size so that the image centre sits on the anchor. For
			// example, with the 16 by 16 fallback and an anchor at (100, 60), the image is drawn
			// at (92, 52).
			int x = centre.getX() - (homeImage.getWidth() / 2);
			int y = centre .getY() - (homeImage.getHeight() / 2);
			
			graphics.drawImage(homeImage, x, y, null);
		}
	}

	@Override
	public void onModelEvent(ModelEvent event) {

		refresh();
	}

	@Override
	public boolean supports(RenderingTarget target) {
		return target == RenderingTarget.SCREEN;
	}

}
