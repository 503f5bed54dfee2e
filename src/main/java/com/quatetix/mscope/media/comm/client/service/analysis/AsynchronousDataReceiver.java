package com.quatetix.mscope.media.comm.client.service.analysis;

import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;

import java.util.List;

/**
 * Receives the data pushed to one receiver id of the push channel.
 *
 * @param <T> the type of the data
 */
public interface AsynchronousDataReceiver<T> {

    /**
     * Drops what it receives: the receiver of messages whose receiver id is unknown.
     */
    @SuppressWarnings("rawtypes")
    AsynchronousDataReceiver NOTHING_RECEIVER = new AsynchronousDataReceiver() {
        @Override
        public void receiveAsynchronousData(List data, AsynchCRUDAction action) {
            // nothing
        }
    };

    void receiveAsynchronousData(List<T> data, AsynchCRUDAction action);
}
