/*
 * Callback that reads from a codestream already restricted to a region, a discard level and a
 * component count.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.KduException;
import kdu_jni.Kdu_codestream;
import kdu_jni.Kdu_dims;

public interface CodestreamFunction<R> {

    R apply(Kdu_codestream codestream, Kdu_dims region, int discardLevels, int numComponents) throws KduException;

}
