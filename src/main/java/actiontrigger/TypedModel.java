/*
 * Adds typed event handling to a dispatcher. TypedEventAdapter takes each plain ModelEvent,
 * rewraps its source and types as a SimpleTypedModelEvent, and passes that to onTypedEvent.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.SimpleTypedModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.TypedModelEvent;

/**
 * Dispatcher whose listeners receive typed model events.
 */
public interface TypedModel<O, T> extends ModelDispatcher<O> {
    static abstract class TypedEventAdapter<O, T> implements TypedListener<O, T> {
        @Override
        public void onEvent(O listener, ModelEvent evt) {
            // Only the source and types are copied; no other data from the incoming event is
            // passed on.
            this.onTypedEvent(listener,
                    new SimpleTypedModelEvent(evt.getSource(), evt.getTypes()));
        }

    }

    public static interface TypedListener<O, T> extends ModelListener<O> {
        void onTypedEvent(O listener, TypedModelEvent<T> evt);
    }

}
