package com.quatetix.mscope.imaging.decoding;

/**
 * Base class of the decoding plugins.
 */
public abstract class AbstractDecodingPlugin implements DecodingPlugin {

	@Override
	public String toString() {
		return getDescription();
	}
}
