/*
 * Holds the one drag flavor for annotation models inside the viewer: a JVM-local object flavor of
 * AnnotationModel, built once when the class loads.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.awt.datatransfer.DataFlavor;

/**
 * What the annotation list drags and drops.
 */
final class AnnotationLabelTransferHandler {

    /**
     * An annotation model dragged within the viewer.
     */
    static final DataFlavor ANNOTATION_MODEL_FLAVOR = createFlavor();

    private AnnotationLabelTransferHandler() {
    }

    private static DataFlavor createFlavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + AnnotationModel.class.getName(),
                    "Annotation", AnnotationModel.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // If the model class can't be found, the class fails to initialise instead of holding
            // a null flavor.
            throw new IllegalStateException(e);
        }
    }
}
