package actiontrigger;

/** An item in the dispatch queue. */
public class RequestDispatchItem implements RequestDispatchable
{
    private final com.quatetix.mscope.emapiclient.jpip.JpipRequest jpipRequest;

    /** Creates an item for the given request. */
    RequestDispatchItem(com.quatetix.mscope.emapiclient.jpip.JpipRequest jpipRequest)
    {
        this.jpipRequest = jpipRequest;
    }

    /** {@inheritDoc} */
    @Override
    public void dispatch(RequestDispatcher dispatcher)
    {
        // The comm line is chosen only when the dispatch thread dequeues this item, not at enqueue
        // time.
        dispatcher.dispatch(this.jpipRequest);
    }
}
