/*
 * Lists the six colour parameters and a typed, bounded property descriptor for each. PARAMETERS
 * collects the descriptors, and the component spec and ColourMenuItem use it. Brightness is the
 * only Integer parameter. The float descriptors all start at 1.0f and differ in their bounds: 0.1
 * to 3.1 for gamma, 0.0 to 2.0 for the others.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.BoundedStoredValueParamId;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.TypedProperty;

public enum ColourParameter {

    BRIGHTNESS,
    CONTRAST,
    GAMMA,
    RGB_RED,
    RGB_GREEN,
    RGB_BLUE;

    /**
     * Brightness bounds run from 0 to 0xFF (255).
     */
    public static final TypedProperty.SameTypeProperty<Integer, ColourParameter> BRIGHTNESS_PARAM =
        new BoundedStoredValueParamId.Builder<>(ColourParameter.BRIGHTNESS, 0, 0, 0xFF);

    public static final TypedProperty.SameTypeProperty<Float, ColourParameter> CONTRAST_PARAM =
        new BoundedStoredValueParamId.Builder<>(ColourParameter.CONTRAST, 1.0f, 0.0f, 2.0f);

    /**
     * GammaFilter treats 1.0f as no change, so the filter is inactive while gamma holds it.
     */
    public static final TypedProperty.SameTypeProperty<Float, ColourParameter> GAMMA_PARAM =
        new BoundedStoredValueParamId.Builder<>(ColourParameter.GAMMA, 1.0f, 0.1f, 3.1f);

    public static final TypedProperty.SameTypeProperty<Float, ColourParameter> RED_PARAM =
        new BoundedStoredValueParamId.Builder<>(ColourParameter.RGB_RED, 1.0f, 0.0f, 2.0f);

    public static final TypedProperty.SameTypeProperty<Float, ColourParameter> GREEN_PARAM =
        new BoundedStoredValueParamId.Builder<>(ColourParameter.RGB_GREEN, 1.0f, 0.0f, 2.0f);

    public static final TypedProperty.SameTypeProperty<Float, ColourParameter> BLUE_PARAM =
        new BoundedStoredValueParamId.Builder<>(ColourParameter.RGB_BLUE, 1.0f, 0.0f, 2.0f);

    /**
     * ColourStateCodec, ColourCollaborationSync, ColourActionSet and ColourControlToolView each
     * name every parameter explicitly, so a new parameter must be added there as well as here.
     */
    public static final PropertySet<ColourParameter> PARAMETERS =
        new ParameterSet2<ColourParameter>(BRIGHTNESS_PARAM, CONTRAST_PARAM, GAMMA_PARAM, RED_PARAM, GREEN_PARAM, BLUE_PARAM);
}
