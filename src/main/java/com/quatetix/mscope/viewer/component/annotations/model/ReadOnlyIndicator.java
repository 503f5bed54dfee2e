package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.ValueGetter;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;

/**
 * Tells whether the selected annotation is read only: when editing is not allowed at all, or when the
 * annotation itself is marked read only.
 */
public class ReadOnlyIndicator implements ValueGetter<Boolean>, Destroyable {

    private final ValueSource2<AnnotationModel> selectedModel;
    private final boolean readOnly;

    /**
     * @param selectedModel the selected annotation
     * @param readOnly      true when the user may not edit annotations
     */
    public ReadOnlyIndicator(ValueSource2<AnnotationModel> selectedModel, boolean readOnly) {
        this.selectedModel = selectedModel;
        this.readOnly = readOnly;
    }

    @Override
    public Boolean get2() {
        if (readOnly) {
            return true;
        }
        AnnotationModel selected = selectedModel.get2();
        return selected != null && selected.getAnnotation().isReadonly();
    }

    @Override
    public void destroy() {
    }
}
