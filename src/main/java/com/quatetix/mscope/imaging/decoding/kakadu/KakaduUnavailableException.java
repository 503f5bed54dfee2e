/*
 * Checked exception signalling that the Kakadu native libraries cannot be used.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

public class KakaduUnavailableException extends Exception {

	public KakaduUnavailableException() {
		super("Kakadu libraries are not available on this machine");
	}

}
