package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;

/**
 * Fires events to registered model listeners.
 */
public interface ModelDispatcher<O> {

    /**
     * Convenience method to construct a new model change event of the given {@link NewModelChangeEventType}s, and
     * dispatch it to all registered listeners.
     *
     * @param source the listenable that emitted {@code types}
     * @param types to fire
     *
     * @see ModelDispatcher#dispatch(ModelEvent)
     */
    void fireEvent(ModelListenable source, NewModelChangeEventType... types);

    /**
     * Dispatch {@code event} to all registered listeners.
     *
     * @param event to dispatch
     */
    void dispatch(ModelEvent event);

    /**
     * Add a model listener to be notified when changes to the model occur.
     * @param listener to add
     */
    void add(O listener);

    /**
     * Remove a model listener so it will no longer be notified of changes to the source of this dispatcher.
     * @param listener to remove
     */
    void remove(O listener);

    /**
     * Clear all listeners from this dispatcher.
     */
    void destroy();

    /**
     * Called once per registered listener for each event, with that listener as the first
     * argument.
     */
    static interface ModelListener<O> {

        /**
         * Respond to an event from the source model.
         * @param evt ModelEvent received
         */
        public void onEvent(O listener, ModelEvent evt);
    }

    /**
     * Adds nothing; subclasses still have to implement onEvent.
     */
    static abstract class ModelListenerAdapter<O> implements ModelListener<O> {
        // Empty
    }

}
