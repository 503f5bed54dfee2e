package com.quatetix.mscope.imaging.decoding;

import com.quatetix.mscope.common.util.IoUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.log4j.Logger;

/**
 * General decoder that accepts any input and lets ImageIO choose readers by inspecting the stream
 * contents.
 */
class ImageIoDecodingPlugin extends AbstractDecodingPlugin {
	
	/** Alias log system */
	private static final Logger log = Logger.getLogger(ImageIoDecodingPlugin.class);
	
	/**
	 * Per-thread flag that records whether this thread has already rescanned ImageIO plugins.
	 * Nothing here clears it, so each thread rescans at most once.
	 */
	private static ThreadLocal<Boolean> usingFallback = new ThreadLocal<Boolean>() {
		
		protected synchronized Boolean defaultFlag() {
			return Boolean.FALSE;
		}
		
		@Override
		protected Boolean initialValue() {
			return defaultFlag();
		}
		
	};
	
	ImageIoDecodingPlugin() {
		/**
		 * This prevents the caching features ImageIO has baked-in from
		 * creating temporary copies of images on the disk.
		 */
		ImageIO.setUseCache(false);
	}
	
	@Override
	public boolean canDecode(byte[] data) {
		// Always claims the data, so failures surface from decode instead.
		return true;
	}
	
	/**
	 * Tries each registered ImageIO reader until one decodes the data.
	 */
	private BufferedImage decodeWithReaders(byte[] data) throws IOException, DecodingException {

		ByteArrayInputStream is = new ByteArrayInputStream(data);
		BufferedImage decoded = null;
		ImageInputStream input = null;
		
		
		try {
			
			input = ImageIO.createImageInputStream(is);
			Iterator<ImageReader> readers = ImageIO.getImageReaders(input);

			while (readers.hasNext()) {
				ImageReader reader = readers.next();
				ImageReadParam params = reader.getDefaultReadParam();
				try {
					// The stream is not forward-only, so it can be rewound for the next reader.
					// Metadata is ignored.
					reader.setInput(input, false, true);
					decoded = reader.read(0, params);
					break; // take the first reader that doesn't throw an exception
				} catch (Throwable th) {
					// Rewind so the next reader starts at the first byte, since a failed reader
					// may have consumed part of the stream.
					input.seek(0L); // back up the stream
					log.info("Reader failed to decode image: " + reader.getFormatName(), th);
				} finally {
					// Runs after every attempt, whether it succeeded or failed.
					reader.dispose();
				}
			}
		} finally {
			if (input != null) {
				input.close();
			}
			IoUtil.closeQuietly((Closeable) is);
		}
		
		// Still null when no reader matched or every reader threw.
		if (decoded == null) {
			throw new DecodingException("Decoding plugin " + getDescription() + " failed to decode the image");
		}
		
		return decoded;
		
	}
	
	/**
	 * If the images can't be read, it may be that the plugins
	 * haven't been registered. Try scanning all of the plugins
	 * and then do it again.
	 */
	@Override
	public BufferedImage decode(byte[] data) throws IOException, DecodingException {
		
		try {
			return decodeWithReaders(data);
		} catch (Throwable ex) {
			// Rescan and retry only once per thread.
			if (!usingFallback.get()) {
				try {
					usingFallback.set(Boolean.TRUE); // infinite loop prevention
					ImageIO.scanForPlugins();
					return decodeWithReaders(data);
				} catch (Throwable nested) {
					throw new DecodingException(nested);
				}
			}
			// The rescan was already used on this thread, so report the first failure.
			throw new DecodingException(ex);
		}
		
	}
	
	/**
	 * Type info for the system
	 */
	@Override
	public String getDescription() {
		return "ImageIO general decoder";
	}

}
