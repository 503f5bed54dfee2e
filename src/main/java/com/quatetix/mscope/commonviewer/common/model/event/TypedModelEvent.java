package com.quatetix.mscope.commonviewer.common.model.event;

/**
 * A model event of a model holding values of type T.
 */
public interface TypedModelEvent<T> extends ModelEvent {
}
