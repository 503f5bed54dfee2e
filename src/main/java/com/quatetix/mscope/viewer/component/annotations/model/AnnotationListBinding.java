package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.Bindable;
import actiontrigger.MediaReference;

/**
 * Binds an annotation list for each view: the list handed out follows the list bound to the view
 * ({@link DelegatingAnnotationModelList}), and is {@link #EMPTY} while none is bound.
 */
public class AnnotationListBinding implements Bindable<AnnotationModelList, DelegatingAnnotationModelList> {

    /**
     * The list of no media: empty, and never ready.
     */
    public static final AnnotationModelList EMPTY = new AnnotationModelListImpl(MediaReference.EMPTY);

    public AnnotationListBinding() {
    }

    @Override
    public DelegatingAnnotationModelList getBinding() {
        return new DelegatingAnnotationModelList(EMPTY);
    }

    @Override
    public AnnotationModelList getValue() {
        return EMPTY;
    }
}
