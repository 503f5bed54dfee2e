/*
 * Shared Kakadu decoding core. open builds a CodestreamReader over the subclass's compressed
 * source and configures the channel mapping; decodeRegion and its wrappers then decompress any
 * rectangle of the codestream into a BufferedImage. decompressRegion is static, so other decoders
 * can fill their own PixelBuffer with the same routine. open must come before any decode or size
 * query, since both use the reader and mapping it creates.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;

import java.awt.image.BufferedImage;

import kdu_jni.KduException;
import kdu_jni.Kdu_channel_mapping;
import kdu_jni.Kdu_codestream;
import kdu_jni.Kdu_coords;
import kdu_jni.Kdu_dims;
import kdu_jni.Kdu_region_decompressor;

import org.apache.log4j.Logger;

abstract class KakaduDecoderBase implements ImageResult {

	private static final Logger logger = Logger.getLogger(KakaduDecoderBase.class);

	/**
	 * Cached by getSize on first call and not reset by close.
	 */
	private PixelDimension mediaSize = null;
	private CodestreamReader codestream = null;
	private Kdu_channel_mapping channelMapping = null;


	protected static void decompressRegion(Kdu_codestream codestream, Kdu_channel_mapping channels, Kdu_dims dims, int discardLevels, int totalChannels, PixelBuffer out) {
		Kdu_region_decompressor decompressor = new Kdu_region_decompressor();

		try {

			byte[] outBuffer = out.getData();

			// An expansion of 1/1 applies no scaling here, so resolution is lowered only through
			// discardLevels.
			Kdu_coords expand_numerator = new Kdu_coords(1, 1);
			decompressor.Start(codestream, channels, -1, discardLevels, 0, dims, expand_numerator, expand_numerator, false, 0);

			Kdu_dims new_region = new Kdu_dims();

			Kdu_dims region = new Kdu_dims();
			region.Assign(dims);
			// Row gap is the region width in samples, for example 300 for a 300×200 region.
			int row_gap = dims.Access_size().Get_x();
			int suggested_increment = outBuffer.length;
			Kdu_coords buffer_origin = dims.Access_pos();
			// Splits the buffer evenly by channel: a 180000-byte buffer with 3 channels gives
			// 60000.
			int channelBytes = outBuffer.length / totalChannels;

			// Process decodes incrementally and returns true while more of the region remains, so
			// the empty loop repeats it until done before Finish is called.
			while (decompressor.Process(outBuffer, out.getOffset(0), totalChannels, buffer_origin, row_gap, suggested_increment, channelBytes, region, new_region)) {
			}
			decompressor.Finish();
		} catch (KduException e) {
			// Errors are logged without the exception and not rethrown, so the caller keeps
			// whatever the buffer already holds.
			logger.warn("Error while decompressing JPEG2000 data");
		}

	}

	protected void open() throws KduException {
		// The source is created first because configureChannels needs the reader built on it.
		this.codestream = new CodestreamReader(createSource());
		this.channelMapping = configureChannels(codestream);
	}

	protected void close() {
		if (this.codestream != null) {
			this.codestream.close();
		}
	}

	protected abstract CompressedSourceProvider createSource();

	protected BufferedImage decodeRegion(final PixelRectangle rect, final PixelDimension size) throws KduException, KakaduUnavailableException {
		if (!KakaduSupport.isAvailable()) {
			throw new KakaduUnavailableException();
		}
		return this.codestream.decodeRegion(rect, size, new CodestreamFunction<BufferedImage>() {

			@Override
			public BufferedImage apply(Kdu_codestream codestream, Kdu_dims dims, int discardLevels, int totalChannels) throws KduException {
				
				int width  = dims.Access_size().Get_x();
				int height = dims.Access_size().Get_y();
				
				// Sized from the dims Kakadu chose, which can be smaller than the requested size.
				ChannelBuffer out = new ChannelBuffer(width, height, totalChannels);
				decompressRegion(codestream, channelMapping, dims, discardLevels, totalChannels, out);
				return out.toImage();
			}

		});
	}


	protected Kdu_channel_mapping configureChannels(CodestreamReader codestream) throws KduException {
		final Kdu_channel_mapping channels = new Kdu_channel_mapping();
		// Configures the mapping from the codestream alone; subclasses that read file-level
		// metadata override this.
		codestream.withCodestream(new CodestreamCallback<Object>() {

			@Override
			public Object apply(Kdu_codestream codestream) throws KduException {
				channels.Configure(codestream);
				return null;
			}

		});

		return channels;
	}

	protected Kdu_channel_mapping getChannelMapping() {
		return channelMapping;
	}

	protected CodestreamReader getCodestream() {
		return codestream;
	}

	/**
	 * Gets the size of this media
	 * 
	 * @return The size of this media
	 * @throws KduException
	 */
	@Override
	public PixelDimension getSize() throws KakaduUnavailableException, KduException {
		if (this.mediaSize == null) {
			Kdu_dims size = this.codestream.getDims();
			this.mediaSize = new PixelDimension(size.Access_size().Get_x(), size.Access_size().Get_y());
		}
		return this.mediaSize;
	}

	@Override
	public BufferedImage getImage() throws KakaduUnavailableException,KduException {
		// Decodes the whole image at its native size.
		return decodeTo(getSize());
	}

	public BufferedImage decodeTo(PixelDimension size) throws KduException, KakaduUnavailableException {
		// Decodes the rectangle built from size alone to that same size.
		return decodeRegionTo(new PixelRectangle(size), size);
	}

	public BufferedImage decodeRegionTo(PixelRectangle rect, PixelDimension size) throws KduException,KakaduUnavailableException {
		return decodeRegion(rect, size);
	}

}
