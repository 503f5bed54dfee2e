package com.quatetix.mscope.imaging.decoding;

/**
 * Thrown when a decoding plugin cannot be created, e.g. because a library it needs is missing.
 */
public class DecodingPluginCreationException extends Exception {

	public DecodingPluginCreationException(String message) {
		super(message);
	}
}
