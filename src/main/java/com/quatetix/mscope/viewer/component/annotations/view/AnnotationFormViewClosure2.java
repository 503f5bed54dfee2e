package com.quatetix.mscope.viewer.component.annotations.view;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

class AnnotationFormViewClosure2 extends AnnotationFormView.DisplayOption {
    final AnnotationFormView formView;

    AnnotationFormViewClosure2(AnnotationFormView annotationformview)
    {
        annotationformview.super();
        formView = annotationformview;
    }

    @Override
    boolean isSelected(AnnotationModel annotationmodel)
    {
        return annotationmodel.getAnnotation().isShowArea();
    }
}
