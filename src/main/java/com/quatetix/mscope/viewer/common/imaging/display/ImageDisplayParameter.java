package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

/**
 * Values pertaining to a specific ImageDisplay instance.
 */
public enum ImageDisplayParameter {
    /**
     * The screen position of the source image for this ImageDisplay instance.
     */
    DISPLAYED_IMAGE_POSITION;

    /**
     * Key for the displayed image position, defaulting to Frame2.EMPTY.
     */
    public static final TypedProperty.SameTypeProperty<Frame2, ImageDisplayParameter> displayedImagePositionKey =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(DISPLAYED_IMAGE_POSITION, Frame2.EMPTY);
    /**
     * Parameter set holding only that key.
     */
    public static final PropertySet<ImageDisplayParameter> displayedImagePositionParameter = new ParameterSet2<ImageDisplayParameter>(displayedImagePositionKey);
}
