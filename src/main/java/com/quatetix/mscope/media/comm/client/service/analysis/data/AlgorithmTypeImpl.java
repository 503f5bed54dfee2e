/*
 * Holds one analysis algorithm offered by the server in final fields: the provider id, id, name,
 * tip, description and code, each stored as given with no checks.
 */
package com.quatetix.mscope.media.comm.client.service.analysis.data;

/**
 * An analysis algorithm the server offers.
 */
public class AlgorithmTypeImpl implements AlgorithmType {

    private final String algorithmProviderId;
    private final String id;
    private final String name;
    private final String tip;
    private final String description;
    private final String code;

    /**
     * Stores each argument unchanged; null values are accepted and later returned as null.
     */
    public AlgorithmTypeImpl(final String algorithmProviderId, final String id, final String name, final String tip,
                             final String description, final String code) {
        this.algorithmProviderId = algorithmProviderId;
        this.id = id;
        this.name = name;
        this.tip = tip;
        this.description = description;
        this.code = code;
    }

    @Override
    public String getAlgorithmProviderId() {
        return algorithmProviderId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTip() {
        return tip;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Shows only the provider id, id and name, leaving out the tip, description and code, e.g.
     * AlgorithmType {providerId: 'p', id: '7', name: 'Nuclei'}.
     */
    @Override
    public String toString() {
        return "AlgorithmType {providerId: '" + algorithmProviderId + "', id: '" + id + "', name: '" + name + "'}";
    }
}
