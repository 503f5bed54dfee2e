package com.quatetix.mscope.imaging.decoding.kakadu;

import kdu_jni.Kdu_compressed_source;

/**
 * A provider of a KDU compressed source
 */
public interface CompressedSourceProvider {
    /**
     * CodestreamReader synchronizes on getLock and checks isEnabled before every native access.
     */
    Kdu_compressed_source getSource();

    /**
     * @return True if the source can still be used
     */
    boolean isEnabled();

    /**
     * Get a lock for the entire source.
     */
    Object getLock();
}
