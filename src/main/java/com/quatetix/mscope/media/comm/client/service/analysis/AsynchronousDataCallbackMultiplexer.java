package com.quatetix.mscope.media.comm.client.service.analysis;

/**
 * Hands the data pushed on one channel to the receivers registered by receiver id.
 *
 * @param <T> the type of the data
 */
public interface AsynchronousDataCallbackMultiplexer<T> {

    void addDataReceiver(String receiverId, AsynchronousDataReceiver<T> receiver);

    void deleteDataReceiver(String receiverId);
}
