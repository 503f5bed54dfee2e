package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;

/**
 * Model that can be marked complete and notifies its listeners through a dispatcher.
 * @param <O> Type of listener that can be registered with this model
*/
public abstract class CompletableModel<O> implements CompletableSource<O>, Destroyable {
    /**
     * Created once here with this model as owner, so a listener added after completion is sent
     * COMPLETE straight away by ListenerList.add.
     */
    private final ModelDispatcher<O> dispatcher;
    private boolean complete = false;

    /**
     * Construct with a model listener that will be responsible for updating listeners when this model is updated;
     * @param listener ModelListener to notify listeners
     */
    protected CompletableModel(final ModelDispatcher.ModelListener<O> listener) {
        this.dispatcher = new ListenerList<O>(this, listener);
    }

    /**
     * Fires COMPLETE only on the first transition. Later calls do nothing until destroy clears the
     * flag.
     */
    public void markComplete() {
        if (!this.isComplete()) {
            // The flag is set before dispatch, so listeners already see isComplete() as true when
            // they receive COMPLETE.
            setCompleted();
            fireEventTypes(NewModelChangeEventType.COMPLETE);
        }
    }

    protected void setCompleted() {
        this.complete = true;
    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public void removeListener(O listener) {
        getDispatcher().remove(listener);
    }

    @Override
    public void addListener(O listener) {
        getDispatcher().add(listener);
    }

    /**
     * Fire an event to all listeners. The parameters should indicate the kinds of changes that have been made to this model.
     * @param evt Event information
     */
    protected void fireEvent(ModelEvent evt) {
        beginNotify();
        getDispatcher().dispatch(evt);
        endNotify();
    }

    /**
     * Fire the specified event types
     *
     * @param types to fire
     */
    protected void fireEventTypes(NewModelChangeEventType... types) {
        beginNotify();
        getDispatcher().fireEvent(this, types);
        endNotify();
    }

    /**
     * Runs before every dispatch, with endNotify after it. Both are empty here; subclasses
     * override them.
     */
    protected void beginNotify() {
        // Empty
    }

    protected void endNotify() {
        // Empty
    }

    protected ModelDispatcher<O> getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public void destroy() {
        // After destroy, markComplete fires COMPLETE again to any listeners added later.
        complete = false;
        if (dispatcher != null) {
            dispatcher.destroy();
        }
    }

}
