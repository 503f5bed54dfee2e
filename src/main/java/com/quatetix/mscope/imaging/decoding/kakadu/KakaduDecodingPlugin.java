/*
 * Handles JP2 data through the Kakadu native libraries. It accepts only input that begins with the
 * JP2 signature box and delegates the decode to JP2Decoder, passing an operation that fetches the
 * full image.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.imaging.decoding.AbstractDecodingPlugin;
import com.quatetix.mscope.imaging.decoding.DecodingException;
import com.quatetix.mscope.imaging.decoding.DecodingPluginCreationException;

import java.awt.image.BufferedImage;
import java.io.IOException;

import kdu_jni.KduException;

public class KakaduDecodingPlugin extends AbstractDecodingPlugin {

	private static final DecodeOperation<PixelDimension> SIZE_DECODER = new DecodeOperation<PixelDimension>() {

		public PixelDimension sizeOf(ImageResult result) throws KduException, KakaduUnavailableException {
			return result.getSize();
		}

		@Override
		public PixelDimension apply(ImageResult p) throws KduException,
				KakaduUnavailableException {
			return this.sizeOf(p);
		}

	};
	private static final DecodeOperation<BufferedImage> IMAGE_DECODER = new DecodeOperation<BufferedImage>() {

		public BufferedImage imageOf(ImageResult result) throws KduException, KakaduUnavailableException {
			return result.getImage();
		}

		@Override
		public BufferedImage apply(ImageResult p) throws KduException,
				KakaduUnavailableException {
			return this.imageOf(p);
		}

	};

	/**
	 * 
	 * @throws DecodingPluginCreationException
	 */
	public KakaduDecodingPlugin() throws DecodingPluginCreationException {
		// Construction fails when the native libraries did not load, so the plugin can only exist
		// where it can run; the message carries the library's last error.
		if (!KakaduSupport.isAvailable()) {
			throw new DecodingPluginCreationException("Kakadu libraries are not available on this machine: " + KakaduSupport.getLastError());
		}
	}

	@Override
	public boolean canDecode(byte[] data) {
		// Bytes 0-3 are the big-endian box length 12, and bytes 4-7 are the type 'jP' followed by
		// two spaces; input shorter than 8 bytes is rejected.
		return (data.length >= 8 && (data[0] == '\0') && (data[1] == '\0') && (data[2] == '\0') && (data[3] == '\f') && (data[4] == 'j') && (data[5] == 'P') && (data[6] == ' ') && (data[7] == ' '));
	}

	@Override
	public BufferedImage decode(byte[] data) throws IOException, DecodingException {
		BufferedImage image = null;

		try {
			// Any exception from JP2Decoder, including Kakadu and availability errors, is wrapped
			// in a DecodingException.
			image = JP2Decoder.decode(data, IMAGE_DECODER);
		} catch (Exception ex) {
			throw new DecodingException(ex);
		}

		// A null result is also reported as a failure rather than returned.
		if (image == null) {
			throw new DecodingException("Decoding plugin " + this.getDescription() + " failed to decode the image");
		}

		return image;
	}

	@Override
	public String getDescription() {
		return "Kakadu JPEG2000 decoder";
	}

}
