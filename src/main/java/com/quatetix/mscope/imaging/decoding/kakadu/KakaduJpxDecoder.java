/*
 * Opens JPX and JP2 files through Kakadu's file-format layer and uses the first codestream of
 * compositing layer 0 as the compressed source for the base decoder. Subclasses provide the raw
 * family source and may provide a fallback codestream when the data is not JPX. open sets the
 * source before calling super.open, and close releases the base reader before the streams beneath
 * it.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.Jp2_family_src;
import kdu_jni.Jpx_codestream_source;
import kdu_jni.Jpx_layer_source;
import kdu_jni.Jpx_source;
import kdu_jni.KduException;
import kdu_jni.Kdu_channel_mapping;
import kdu_jni.Kdu_compressed_source;

abstract class KakaduJpxDecoder extends KakaduDecoderBase {

	/**
	 * Empty inner base; subclasses such as CClosure are bound to a decoder instance.
	 */
	abstract class AbstractHolder<T> {
		
	}
	
	private class StreamHolder implements CompressedSourceProvider {

		private final Kdu_compressed_source source;
		private boolean enabled = true;

		private StreamHolder(Kdu_compressed_source source) {
			this.source = source;
		}

		@Override
		public Kdu_compressed_source getSource() {
			return source;
		}

		@Override
		public boolean isEnabled() {
			// Reports false once closed or when no source was given.
			return source != null && enabled;
		}


		@Override
		public Object getLock() {
			// The source object itself is returned as the lock object for access to it.
			return source;
		}

		private void close() throws KduException {
			enabled = false;
			source.Close();
		}

	}
	
	private StreamHolder decoder = null;
	private Jpx_source jpxSource = null;
	private Jpx_layer_source layerSource = null;
	private Jpx_codestream_source codestreamSource = null;

	/**
	 * This is only called from open()
	 * @throws KduException
	 */
	protected abstract Jp2_family_src createJp2Family() throws KduException;


	@Override
	protected void open() throws KduException {
		Jp2_family_src jp2Family = this.createJp2Family();
		this.jpxSource = new Jpx_source();

		// A negative result means the family was not accepted as JPX. The family is then closed
		// and the subclass's fallback stream is used, which throws by default.
		if (this.jpxSource.Open(jp2Family, true) < 0) {
			jp2Family.Close();
			this.decoder = new StreamHolder(createFallbackSource());
		} else {
			this.layerSource = this.jpxSource.Access_layer(0);
			this.codestreamSource = this.jpxSource.Access_codestream(this.layerSource.Get_codestream_id(0));

			if (this.codestreamSource == null || !this.codestreamSource.Exists()) {
				throw new IllegalArgumentException("Could not open JP2 file");
			}

			this.decoder = new StreamHolder(codestreamSource.Open_stream());
		}
		
		super.open();
	}

	@Override
	protected void close() {
		super.close();
		
		if (this.decoder != null) {
			try {
				this.decoder.close();
				this.decoder = null;
			} catch (KduException e) { 
				;
			}
		}

		if (this.jpxSource != null) {
			try {
				this.jpxSource.Close();
				this.jpxSource = null;
			} catch (KduException e) { 
				;
			}
		}
		this.codestreamSource = null;
	}

	@Override
	protected Kdu_channel_mapping configureChannels(CodestreamReader codestream) throws KduException {
		Kdu_channel_mapping channels = new Kdu_channel_mapping();
		boolean configured = this.layerSource != null && this.codestreamSource != null;
		if (configured) {
			channels.Configure(this.layerSource.Access_colour(0), this.layerSource.Access_channels(), this.codestreamSource.Get_codestream_id(), this.codestreamSource.Access_palette(), this.codestreamSource.Access_dimensions());
		}

		// Falls back to the codestream-only mapping when the JPX metadata yields no channels or
		// was never read.
		return channels.Get_num_channels() > 0 ? channels : super.configureChannels(codestream);
	}

	@Override
	protected CompressedSourceProvider createSource() {
		if (this.decoder == null) {
			throw new IllegalStateException("Decoder has not been opened yet.");
		}
		return this.decoder;
	}

	/**
	 * 
	 * @return
	 * @throws KduException
	 */
	protected Kdu_compressed_source createFallbackSource() throws KduException {
		throw new IllegalArgumentException("Input data is not a JPX source");
	}

}
