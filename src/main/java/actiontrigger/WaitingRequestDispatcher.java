package actiontrigger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

/**
 * Dispatches requests that wait for their comm line to become ready.
 */
public class WaitingRequestDispatcher implements CommLineListener, Runnable {
    private static final Logger logger = Logger.getLogger(WaitingRequestDispatcher.class);

    /** Released on every comm line event. */
    private final Semaphore semaphore = new Semaphore(0);

    /** Requests that are waiting to be dispatched in a certain comm line. */
    private final Map<CommLineSlot, List<com.quatetix.mscope.emapiclient.jpip.JpipRequest>> pendingRequests =
        new HashMap<CommLineSlot, List<com.quatetix.mscope.emapiclient.jpip.JpipRequest>>();

    /** Dispatcher that we will use to re-emit requests once ready. */
    private RequestDispatcher dispatcher;

    /** Sets the dispatcher for this waiting request dispatcher. */
    WaitingRequestDispatcher(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Adds a request to wait for the given comm line.
     * @param commLine The comm line to wait for.
     * @param request The request to issue on the line once it becomes fresh.
     */
    void addWaiting(CommLineSlot commLine, com.quatetix.mscope.emapiclient.jpip.JpipRequest request) {
        logger.debug("Added waiting request " + request
            + " for comm line " + commLine);

        // The map lock also covers listener registration, so each line is registered once however
        // many requests wait on it.
        synchronized (pendingRequests) {
            // Register if we don't have the comm line yet.
            if (!pendingRequests.containsKey(commLine)) {
                pendingRequests.put(commLine,
                    new LinkedList<com.quatetix.mscope.emapiclient.jpip.JpipRequest>());
                // - Then register for it.
                commLine.addListener(this);
            }
            pendingRequests.get(commLine).add(request);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public void onOpened(CommLineSlot commLine)
    {
        logger.debug("Received data event from comm line " + commLine);
        // Events only wake the run loop. The loop itself checks which lines are fresh.
        semaphore.release();
    }

    /** {@inheritDoc}. */
    @Override
    public void onClosed(CommLineSlot commLine)
    {
        logger.debug("Received data event from comm line " + commLine);
        // A closed line wakes the loop as well, but its requests stay pending until the line is
        // fresh.
        semaphore.release();
    }

    /** Waits for comm line events and re-issues the requests of lines that are ready. */
    @Override
    public void run() {
        try
        {
            while (!Thread.interrupted())
            {
                // Each permit triggers a full pass over all pending lines.
                semaphore.acquire();

                synchronized (pendingRequests) {
                    Iterator<Map.Entry<CommLineSlot, List<com.quatetix.mscope.emapiclient.jpip.JpipRequest>>> entries =
                        pendingRequests.entrySet().iterator();
                    while (entries.hasNext())
                    {
                        Map.Entry<CommLineSlot, List<com.quatetix.mscope.emapiclient.jpip.JpipRequest>> entry = entries.next();
                        CommLineSlot commLine = entry.getKey();

                        if (commLine.isFresh())
                        {
                            logger.debug("Comm line " + commLine + " is ready now");

                            List<com.quatetix.mscope.emapiclient.jpip.JpipRequest> requestList = entry.getValue();
                            for (com.quatetix.mscope.emapiclient.jpip.JpipRequest request : requestList)
                            {
                                logger.debug("Re-issuing request " + request + " on " + commLine);
                                // Requests on a fresh line go straight to the line in the order
                                // they were added, not back through the queue.
                                commLine.request(dispatcher, request);
                            }
                            commLine.removeListener(this);
                            // Removal through the iterator avoids a
                            // ConcurrentModificationException on the entry set.
                            entries.remove();
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // On interrupt, the finally unregisters from every line and drops the pending requests
            // without issuing them.
            return;
        } finally {
            shutdown();
        }
    }

    /** Shuts down the dispatcher. */
    private void shutdown()
    {
        synchronized (pendingRequests)
        {
            logger.debug("Shutting down WaitingRequestDispatcher");

            Iterator<CommLineSlot> comms = pendingRequests.keySet().iterator();
            while (comms.hasNext())
            {
                CommLineSlot comm = comms.next();
                comm.removeListener(this);
                comms.remove();
            }
        }
    }
}
