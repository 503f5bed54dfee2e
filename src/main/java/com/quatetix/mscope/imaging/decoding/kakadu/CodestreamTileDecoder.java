package com.quatetix.mscope.imaging.decoding.kakadu;

import com.quatetix.mscope.common.Destroyable;

/**
 * Decodes codestreams.
 */
public interface CodestreamTileDecoder extends Destroyable, RegionDecoder {

}
