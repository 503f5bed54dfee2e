package actiontrigger;

import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;

/** Manages issuing of requests. */
public class RequestDispatcher implements QueueListener, Runnable {
    private static final Logger logger = Logger.getLogger(RequestDispatcher.class);

    /** Dispatch thread that polls the queue. */
    private Thread thread;

    /** Scheduler that allocates comm-lines for requests. */
    private CommLineProvider scheduler;

    /** Semaphore that locks when there's nothing to do. */
    private Semaphore semaphore;

    /** Queue of pending requests. */
    private RequestQueue queue = new RequestQueue();

    /** Waiting request dispatcher. */
    private WaitingRequestDispatcher waitingDispatcher;

    /** Waiting requests thread. */
    private Thread waitingThread;

    public RequestDispatcher(SessionManager sessionManager,
                             UrlParts urlParts, JpipDataCache cache)
    {
        queue.addListener(this);

        scheduler = new CommLineProvider(sessionManager, urlParts, cache);
        waitingDispatcher = new WaitingRequestDispatcher(this);

        // Starts with zero permits. Each queue change releases one, so the run loop takes one item
        // per enqueue.
        semaphore = new Semaphore(0);
    }

    /** Starts the dispatcher. */
    public void start() {
        thread = new Thread(this, "JPIPRequestDispatcher");
        thread.start();
    }

    /** Stops the dispatcher. */
    public void stop() {
        // Interrupting ends the run loop, whose finally also interrupts the waiting-requests
        // thread.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        setEnabled(false);
    }

    /** Informs this request dispatcher what listeners to use. */
    public void setListeners(ResponseListenerRegistry responseFactory) {
        scheduler.setFactory(responseFactory);
    }

    /** Obtains the requests queue. */
    public RequestQueue getQueue() {
        return queue;
    }

    /** Called on queue change. We'll poll the queue. */
    @Override
    public void onQueueChanged() {
        logger.debug("Got notified about queue event");

        // One permit per notification keeps permits and queued items in step.
        semaphore.release();
    }

    /** Processes the queue until interrupted. */
    @Override
    public void run() {
        // Start polling for waiting requests as well.
        waitingThread = new Thread(waitingDispatcher, "JPIPWaitingRequestsDispatcher");
        // The waiting thread is created on the dispatch thread, so it exists only after start().
        waitingThread.start();

        try {
            while (!Thread.interrupted()) {
                // Blocks until something was enqueued. An interrupt while blocked ends the loop
                // through the exception.
                semaphore.acquire();

                RequestDispatchable requestDispatch = queue.dequeue();
                if (requestDispatch == null) continue;
                logger.debug("Retrieved dispatch request " + requestDispatch);

                // Dispatch this request.
                requestDispatch.dispatch(this);
            }
        } catch (InterruptedException e) {
            // Ignored
        } finally {
            shutdown();
        }
    }

    /**
     * Dispatches a request on the comm line provided by the scheduler, or
     * keeps it waiting until that line is ready.
     */
    void dispatch(com.quatetix.mscope.emapiclient.jpip.JpipRequest request)
    {
        CommLineSlot commLine;
        try {
            // If no comm line can be obtained, the request is logged and dropped, not requeued.
            commLine = scheduler.getCommLine();
        } catch (Exception e) {
            logger.error("Could not obtain a comm line for request " + request, e);
            return;
        }

        // A fresh line takes the request now. Otherwise the request is parked until the line
        // reports that it is fresh.
        if (commLine.isFresh()) {
            logger.debug("Dispatching request " + request + " on its dedicated line");
			commLine.request(this, request);
        } else {
            logger.debug("Queueing request " + request + " in waiting queue, dedicated line not ready");
            waitingDispatcher.addWaiting(commLine, request);
        }
    }

    /** Enables or disables dispatching of requests. */
    void setEnabled(boolean enabled)
    {
        scheduler.close(enabled);
    }

    /** Shuts down the dispatcher. */
    private void shutdown() {
        logger.debug("Shutting down RequestDispatcher");

        if (waitingThread != null) {
            waitingThread.interrupt();
        }
    }
}
