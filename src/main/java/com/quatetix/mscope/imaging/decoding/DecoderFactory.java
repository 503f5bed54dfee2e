package com.quatetix.mscope.imaging.decoding;

/**
 * Creates the decoding plugin that every plugin chain starts with.
 */
final class DecoderFactory {

	private DecoderFactory() {
	}

	/**
	 * @return the plugin decoding everything ImageIO reads (JPEG, PNG, GIF, BMP, TIFF, and JPEG 2000
	 *         when jai-imageio-jpeg2000 is on the class path)
	 */
	static DecodingPlugin createDefault() {
		return new ImageIoDecodingPlugin();
	}
}
