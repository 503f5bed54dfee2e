/*
 * Display option for the annotation form whose checked state mirrors the annotation's show-area
 * flag.
 */
package com.quatetix.mscope.viewer.component.annotations.view;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

class ShowAreaOption extends AnnotationFormView.DisplayOption {
    final AnnotationFormView formView;

    ShowAreaOption(AnnotationFormView annotationformview)
    {
        // The qualified super call binds the inner DisplayOption to this form view.
        annotationformview.super();
        formView = annotationformview;
    }

    @Override
    boolean isSelected(AnnotationModel annotationmodel)
    {
        return annotationmodel.getAnnotation().isShowArea();
    }
}
