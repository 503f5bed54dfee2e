package actiontrigger;

/** Internal listeners for queue change events. */
interface QueueListener {
    /** Called when the queue has seen a change. */
    void onQueueChanged();
}
