package com.quatetix.mscope.imaging.decoding;

import actiontrigger.ImageMarker;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Contract for decoding plugins.  Decoders are free to either throw exceptions
 * when they cannot handle inputs for some reason or simply return null
 */

public interface DecodingPlugin extends ImageMarker {

	/**
	 * Info on the plugin
	 * 
	 * @return Plugin description
	 */
	public String getDescription();

	/**
	 * Find out if it's possible to decode the data with this plugin
	 * 
	 * @param data Image data
	 * @return true/false
	 */
	public boolean canDecode(byte[] data);

	/**
	 * Decode image data
	 * 
	 * @param data Image data
	 * @return Buffered image data
	 */
	public BufferedImage decode(byte[] data) throws IOException, DecodingException;

}
