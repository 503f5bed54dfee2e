package com.quatetix.mscope.media.comm.client.service.analysis;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * Manages the various states of an Asynchronous receiver. Directly interacts with a <code>MediaCommClient</code> implementation.
 *
 * @param <T> the type data to support.
 */
public class AsynchronousDataReceiverImpl<T> implements Destroyable, AsynchronousDataReceiver<T>, Observer {

    private static final Logger logger = Logger.getLogger(AsynchronousDataReceiverImpl.class);

    private final MediaReference connection;
    private final AsynchronousDataClient<T> client;
    private final MediaCommClient mediaCommClient;
    private final AsynchronousDataCallbackMultiplexer<T> multiplexer;
    private final String serviceName;
    /**
     * Guards against opening the mediaComm connection twice, since both the constructor and
     * observer notifications call subscribe.
     */
    private boolean subscribed = false;
    /**
     * Holds the id returned by mediaComm open, which is the key this receiver is registered under
     * in the multiplexer.
     */
    private String receiverId = "";

    /**
     * Creates a new <code>AsynchronousDataReceiverImpl</code>.
     *
     * @param connection the connection details used for the subscription.
     * @param serviceName the name of the service to open.
     * @param client the client to use for callbacks on new data.
     * @param mediaCommClient the mediaComm client to use for subscribing to updates
     * @param multiplexer the multiplexer to register.
     */
    public AsynchronousDataReceiverImpl(final MediaReference connection, final String serviceName, final AsynchronousDataClient<T> client,
        final MediaCommClient mediaCommClient, final AsynchronousDataCallbackMultiplexer<T> multiplexer) {

        this.connection = connection;
        this.client = client;
        this.mediaCommClient = mediaCommClient;
        this.serviceName = serviceName;
        this.multiplexer = multiplexer;

        // Observe the mediaComm client so the subscription can be made once it is ready.
        mediaCommClient.addObserver(this);
        // The observer is registered before the first attempt. If the client is not ready yet, a
        // later notification retries the subscription.
        subscribe();
    }

    @Override
    public void destroy() {
        // Closes the remote subscription; failures are only logged.
        try {
            // Called whether or not a subscription was ever made.
            mediaCommClient.close(serviceName, connection);
        }
        catch (Exception e) {
            // No biggie here.
            logger.info("Error while destroying data receiver", e);
        }

        // Remove the local callback multiplexer
        if (receiverId != "") {
            multiplexer.deleteDataReceiver(receiverId);
            receiverId = "";
        }
    }

    /**
     * Attempts to set up the connection to mediacomm and register this receiver with the multiplexer.
     */
    private synchronized void subscribe() {
        // Does nothing until the client reports ready. The method is synchronized so concurrent
        // notifications cannot both pass this check.
        if (mediaCommClient.isReady() && !subscribed) { // Only if not currently subscribed
            try {
                // The flag is set and the observer removed before open, so a notification raised
                // during open cannot start a second subscription.
                subscribed = true;
                mediaCommClient.deleteObserver(this);

                receiverId = mediaCommClient.open(serviceName, connection); // Create a media comm connection.
                // Registration has to follow open, because its key is the id open returns. A push
                // arriving between the two calls finds no receiver and is ignored by the router.
                multiplexer.addDataReceiver(receiverId, this); // Register the receiver in the multiplexer.
            }
            catch (Exception e) {
                subscribed = false; // Flips back if failure so subsequent subscribe calls can proceed.
                // Observing again lets the next change in the client retry the subscription.
                mediaCommClient.addObserver(this);
                logger.error("Error initializing Data Receiver.", e);
            }
        }
    }

    @Override
    public void receiveAsynchronousData(final List<T> data, final AsynchCRUDAction action) {
        client.receiveAsynchronousData(data, action);
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // On mediaComm changes, this receiver tries to subscribe again.
        subscribe();
    }
}
