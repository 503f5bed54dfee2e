package com.quatetix.mscope.media.comm.client;

/**
 * Receives the messages that the media comm server pushes for one service
 * (see {@link MediaCommClient#registerServiceCallback(String, MessageListener)}).
 */
public interface MessageListener
{
    /**
     * Called on the persistent connection thread for each message whose target service
     * (header <code>ts</code>) is the service this listener is registered for.
     */
    void handleNewMessage(MediaCommResponse message);
}
