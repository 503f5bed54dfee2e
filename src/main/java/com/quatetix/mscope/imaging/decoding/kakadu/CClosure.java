/*
 * Binds an empty inner holder to a given JPX decoder instance.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

class CClosure extends KakaduJpxDecoder.AbstractHolder {

	CClosure(KakaduJpxDecoder decoder) {
		decoder.super();
	}

}
