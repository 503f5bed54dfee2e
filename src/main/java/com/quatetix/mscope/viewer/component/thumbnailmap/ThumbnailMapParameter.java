package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

/**
 * State of the thumbnail map of a viewport.
 */
public enum ThumbnailMapParameter {
    MAP_VISIBLE,
    MAP_SCALING;

    /**
     * Whether the map window is shown.
     */
    public static final TypedProperty.SameTypeProperty<Boolean, ThumbnailMapParameter> VISIBLE =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(MAP_VISIBLE, false);

    /**
     * Size of the map relative to the size of the thumbnail image, 0.2 to 1 (see {@link ThumbnailScaleCalculator}).
     */
    public static final TypedProperty.SameTypeProperty<Double, ThumbnailMapParameter> SCALING =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(MAP_SCALING, 0.5);

    public static final PropertySet<ThumbnailMapParameter> ALL = new ParameterSet2<>(VISIBLE, SCALING);
}
