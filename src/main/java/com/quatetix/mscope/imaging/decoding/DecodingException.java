/*
 * Checked exception signalling image data that cannot be decoded.
 */
package com.quatetix.mscope.imaging.decoding;

/**
 * Thrown when image data cannot be decoded.
 */
public class DecodingException extends Exception {

	public DecodingException(String message) {
		super(message);
	}

	public DecodingException(Throwable cause) {
		// Takes the cause's message as its own, or no message when the cause is null.
		super(cause != null ? cause.getMessage() : null, cause);
	}

	public DecodingException(String message, Throwable cause) {
		super(message, cause);
	}
}
