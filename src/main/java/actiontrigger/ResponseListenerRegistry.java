package actiontrigger;

import java.util.LinkedList;
import java.util.List;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;

/** Registry of listeners for responses. */
public class ResponseListenerRegistry {
    /**
     * Not synchronized. A listener added later reaches only handlers created after it was added.
     */
    private List<ResponseListener> listeners = new LinkedList<ResponseListener>();

    /**
     * Creates a new ResponseListenerRegistry with a DataBinCollector registered.
     * @param model The model the DataBinCollector feeds with incoming image data.
     */
    public ResponseListenerRegistry(JpipDataCache model)
    {
        // Collect arriving databins and insert it into the image model.
        listeners.add(new DataBinCollector(model));
    }

    public void addListener(ResponseListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(ResponseListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Creates a new response handler with all registered listeners.
     * @param commLine The comm line to set the new handler for.
     * @return the created response processor.
     */
    public ResponseHandler createResponseHandler(CommLineSlot commLine)
    {
        ResponseProcessor processor
            = new ResponseProcessor(commLine);
        // Listeners are copied into the processor at creation, so later add or remove calls do not
        // affect existing handlers.
        for (ResponseListener listener : listeners) {
            processor.addListener(listener);
        }
        return processor;
    }
}
