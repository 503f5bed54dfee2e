package com.quatetix.mscope.media.comm.client.service.analysis.data;

/**
 * An analysis algorithm the server offers.
 */
public interface AlgorithmType {

    /**
     * Accessors of the algorithm as the server describes it.
     */
    String getAlgorithmProviderId();

    String getId();

    String getName();

    String getTip();

    String getDescription();

    String getCode();
}
