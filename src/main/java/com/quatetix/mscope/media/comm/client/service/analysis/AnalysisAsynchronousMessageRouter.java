package com.quatetix.mscope.media.comm.client.service.analysis;

import actiontrigger.Tuple3;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.client.MessageListener;
import com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisMessageCodec;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Routes asynchronous messages by identifier to registered receivers. This is used to support multiplexed receives of asynchronous messages on a single channel controlled by mediacomm.
 */
public class AnalysisAsynchronousMessageRouter implements Destroyable, MessageListener, AsynchronousDataCallbackMultiplexer<Analysis> {

    private static final Logger logger = Logger.getLogger(AnalysisAsynchronousMessageRouter.class);

    /**
     * Keyed by the receiver id that mediaComm open returned. The field is replaced as a whole by
     * the synchronized add and delete methods.
     */
    private Map<String, AsynchronousDataReceiver<Analysis>> receivers = Collections.emptyMap();

    /**
     * Creates a new <code>AnalysisAsynchronousMessageRouter</code>.
     */
    public AnalysisAsynchronousMessageRouter() {
    }

    @Override
    public void handleNewMessage(final MediaCommResponse response) {
        // Pushes of any other content type are dropped without logging.
        if ("application/x-protobuf".equalsIgnoreCase(response.getContentType())) {
            try {
                // The decoded push carries the receiver id in _1, the CRUD action in _2 and a
                // single analysis in _3.
                final Tuple3<String, AsynchCRUDAction, Analysis> analysisAsynchronousData = AnalysisMessageCodec.parseAnalysisPush(response.getAsBytes());
                // The single analysis is wrapped in a one-element list because receivers accept
                // lists.
                getReceiver(analysisAsynchronousData._1).receiveAsynchronousData(Arrays.asList(analysisAsynchronousData._3), analysisAsynchronousData._2);
            }
            catch (Exception e) {
                // Logged and swallowed so that one bad push never propagates back into the
                // mediaComm listener.
                logger.error("Error receiving an asynchronous analysis message", e);
            }
        }
    }

    @Override
    public void destroy() {
        // After this, every push falls through to NOTHING_RECEIVER.
        receivers = Collections.emptyMap();
    }

    private AsynchronousDataReceiver<Analysis> getReceiver(final String receiverId) {
        AsynchronousDataReceiver<Analysis> result = receivers.get(receiverId);
        // Unknown ids, including pushes that arrive after a receiver was removed, go to a receiver
        // that ignores them instead of failing on null.
        if (result == null) {
            result = AsynchronousDataReceiver.NOTHING_RECEIVER;
        }
        return result;
    }

    /**
     * Synchronizes the adding of a new receiver.
     *
     * @param receiverId the id of the receiver to add.
     * @param receiver the receiver to use when receiving messages with a matching identifier.
     */
    @Override
    public synchronized void addDataReceiver(final String receiverId, final AsynchronousDataReceiver<Analysis> receiver) {
        receivers = IterableUtils.withEntry(receiverId, receiver, receivers);
    }

    /**
     * Synchronizes the removal of a receiver.
     *
     * @param receiverId the identifier of the receiver to remove.
     */
    @Override
    public synchronized void deleteDataReceiver(final String receiverId) {
        receivers = IterableUtils.withoutKey(receiverId, receivers);
    }

}
