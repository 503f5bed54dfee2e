package com.quatetix.mscope.commonviewer.common.model.event;

/**
 * A change of the selected element.
 */
public class ElementSelectionEvent extends ElementEvent {

    public ElementSelectionEvent(String name) {
        super(name);
    }
}
