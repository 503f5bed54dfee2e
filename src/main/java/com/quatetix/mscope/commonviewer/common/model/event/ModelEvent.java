package com.quatetix.mscope.commonviewer.common.model.event;

import actiontrigger.ModelListenable;

/**
 * A change of a model, sent to its listeners.
 */
public interface ModelEvent {

    ModelListenable getSource();

    NewModelChangeEventType[] getTypes();

    /**
     * @return true if the event has any of the given types
     */
    boolean hasType(NewModelChangeEventType... types);
}
