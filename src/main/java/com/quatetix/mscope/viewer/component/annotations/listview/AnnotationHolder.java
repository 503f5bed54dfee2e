package com.quatetix.mscope.viewer.component.annotations.listview;

/**
 * A part of the annotation list that holds the views of annotations, with drop slots between them.
 */
interface AnnotationHolder {

    /**
     * Adds the view, followed by a drop slot.
     */
    void addElementView(AnnotationElementView view);

    /**
     * Removes all views and slots.
     */
    void resetSlots();
}
