package actiontrigger;

import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * A queue of requests that need to be served.
 * This queue allows to add notification handlers.
 * This class is thread-safe.
 */
public class RequestQueue {
    private static final Logger logger = Logger.getLogger(RequestQueue.class);

    /** Queue of requests waiting servicing. (dispatching) */
    private final LinkedList<RequestDispatchable> requests =
        new LinkedList<RequestDispatchable>();

    /** Listeners to notify. */
    private final LinkedList<QueueListener> listeners =
        new LinkedList<QueueListener>();

    /** Lock guarding the requests. */
    private final Object requestLock = new Object();

    /** Lock guarding the listeners. */
    private final Object listenerLock = new Object();

    /**
     * Allows instantiation from within the package.
     */
    RequestQueue() {
    }

    /** Enqueues an item to be dispatched. */
    public void enqueue(com.quatetix.mscope.emapiclient.jpip.JpipRequest request) {
        synchronized (requestLock) {
            requests.add(new RequestDispatchItem(request));
        }
        // Listeners run after requestLock is released, so the dispatch thread can dequeue while
        // they are notified.
        notifyListeners();
    }

    /**
     * Dequeues a request.
     * Returns the first request, and then removes it from the queue.
     * @return The first item in the queue.
     */
    RequestDispatchable dequeue() {
        final RequestDispatchable requestDispatch;
        synchronized (requestLock) {
            // removeFirst throws NoSuchElementException on an empty queue. The dispatcher calls
            // this only after taking a permit released by enqueue.
            requestDispatch = requests.removeFirst();
        }

        logger.debug("Popping request " + requestDispatch);

        return requestDispatch;
    }

    /**
     * To be used internally in the scope to obtain
     * notifications from the dispatcher
     */
    void addListener(QueueListener listener) {
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }

    /** Notifies the listeners that the queue has been updated. */
    private synchronized void notifyListeners() {
        // Holds the queue's monitor and listenerLock. addListener waits until the notification
        // round has finished.
        synchronized (listenerLock) {
            for (QueueListener listener : listeners) {
                listener.onQueueChanged();
            }
        }
    }
}
