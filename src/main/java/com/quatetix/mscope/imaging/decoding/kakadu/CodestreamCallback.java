package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.KduException;
import kdu_jni.Kdu_codestream;

/**
 * Work done on the codestream of a {@link CodestreamReader} while it holds the source lock.
 */
public interface CodestreamCallback<R> {

    R apply(Kdu_codestream codestream) throws KduException;

}
