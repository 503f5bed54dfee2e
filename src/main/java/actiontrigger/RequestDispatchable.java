package actiontrigger;

/** An item of the Dispatch Queue. */
public interface RequestDispatchable
{
    /** Performs the dispatch on the given request dispatcher. */
    void dispatch(RequestDispatcher dispatcher);
}
