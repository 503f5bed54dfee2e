package com.quatetix.mscope.commonviewer.common.model.event;

/**
 * A named change of an element of a model, sent to its observers.
 */
public class ElementEvent {

    private final String name;

    public ElementEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
