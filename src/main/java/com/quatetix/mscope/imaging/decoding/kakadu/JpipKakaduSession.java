/*
 * Wraps a JPIP data cache as a decodable image and forwards region requests to a RegionDecoder,
 * which owns the output frame. renderRegion asks the codestream for the dims and resolution
 * matching the request. The renderer then supplies a pixel buffer, and Kakadu decompresses into
 * it.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import actiontrigger.Frame2;
import actiontrigger.ImageObservable;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.JpipRequest;

import kdu_jni.KduException;
import kdu_jni.Kdu_codestream;
import kdu_jni.Kdu_dims;

public class JpipKakaduSession extends ImageDecoder {

	private final JpipDataCache client;
	private final RegionDecoder renderer;
	
	private boolean active = false;
	
	public JpipKakaduSession(JpipDataCache client, RegionDecoder renderer) {
		super(client);
		this.client = client;
		this.renderer = renderer;
	}
	
	public ImageObservable<Frame2> getRenderer() {
		return this.renderer;
	}
	
	@Override
	public void open() throws KduException {
		super.open();
		// Set only after the base open succeeds, so a failed open leaves the session inactive and
		// renderRegion a no-op.
		active = true;
	}

	@Override
	public void close() {
		active = false;
		super.close();
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * 
	 * @param request
	 * @param refresh
	 * @throws KduException
	 * @throws KakaduUnavailableException
	 */
	public void renderRegion(final JpipRequest request, final boolean refresh) throws KduException, KakaduUnavailableException {
		if (!KakaduSupport.isAvailable()) {
			throw new KakaduUnavailableException();
		}
		// Requests that arrive before open, after close, or while the cache holds no data are
		// dropped without error.
		if (!active || client.isEmpty()) return;
		
		final PixelRectangle rect = request.getMedia();
		PixelDimension regionSize = request.getLayer().getImageSize();
		
		this.getCodestream().decodeRegion(rect, regionSize, new CodestreamFunction<Object>() {

			@Override
			public Object apply(final Kdu_codestream codestream, final Kdu_dims dims, final int discardLevels, final int channels) throws KduException {

				int width  = dims.Access_size().Get_x();
				int height = dims.Access_size().Get_y();
				
				// Reuses the rectangle's own dimension when Kakadu returns exactly the requested
				// size; otherwise the renderer gets the size Kakadu reports.
				PixelDimension dimensions = width == rect.getWidth() && height == rect.getHeight() ? rect.getDimension() : new PixelDimension(width, height);
				renderer.decode(request.getRequest(), dimensions, new RegionDecoder.DecodeCallback() {

					@Override
					public void onResult(PixelBuffer result) {
						decompressRegion(codestream, getChannelMapping(), dims, discardLevels, channels, result);
					}

				}, refresh);
				
				// No value is needed, because output arrives through the callback into the
				// renderer's buffer.
				return null;
			}

		});
		
	}
	
}
