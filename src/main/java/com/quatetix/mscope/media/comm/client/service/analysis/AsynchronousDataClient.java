package com.quatetix.mscope.media.comm.client.service.analysis;

import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;

import java.util.List;

/**
 * Is told of the data the server pushes (see {@link AnalysisApi#open}).
 *
 * @param <T> the type of the data
 */
public interface AsynchronousDataClient<T> {

    /**
     * @param data the data created, updated or deleted on the server
     * @param action what happened to the data
     */
    void receiveAsynchronousData(List<T> data, AsynchCRUDAction action);
}
