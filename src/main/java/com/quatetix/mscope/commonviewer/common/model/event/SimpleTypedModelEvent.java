/*
 * A ModelChangeEvent typed by T for TypedModelEvent, keeping its source and types as the base
 * does.
 */
package com.quatetix.mscope.commonviewer.common.model.event;

import actiontrigger.ModelListenable;

/**
 * A typed model event.
 */
public class SimpleTypedModelEvent<T> extends ModelChangeEvent implements TypedModelEvent<T> {

    public SimpleTypedModelEvent(ModelListenable source, NewModelChangeEventType[] types) {
        super(source, types);
    }
}
