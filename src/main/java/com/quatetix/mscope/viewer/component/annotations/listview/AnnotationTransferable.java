/*
 * Wraps one annotation model as drag data that offers only the viewer's local annotation flavor,
 * so a drop in the same JVM gets the very model object. The flavor list and the flavor check share
 * the one constant defined by AnnotationLabelTransferHandler.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An annotation model being dragged in the annotation list.
 */
class AnnotationTransferable implements Transferable {

    private final AnnotationModel model;

    AnnotationTransferable(AnnotationModel model) {
        this.model = model;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { AnnotationLabelTransferHandler.ANNOTATION_MODEL_FLAVOR };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return AnnotationLabelTransferHandler.ANNOTATION_MODEL_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor, null included, gets the standard exception instead of the model.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return model;
    }
}
