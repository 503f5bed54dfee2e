package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;
import actiontrigger.ModelRef;

/**
 * The named parameters of the viewer. The value types are
 * represented as generics so that, internally, we can handle all
 * of them the same way, but you still get the type safety of
 * accessing them.
 */
public enum ViewerParameter
{
    /**
     * These constants are the parameter keys. The typed properties below add each value type and
     * its default.
     */
    VIEWPORT_GRID,
    ACTIVE_VIEWPORT,
    ACTIVE_TAB;

    /**
     * The grid starts as ViewportLayout.EMPTY until a resize action stores a layout.
     */
    static public final TypedProperty.SameTypeProperty<ViewportLayout, ViewerParameter>
            viewportGridParam = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>
            (
                    ViewerParameter.VIEWPORT_GRID, ViewportLayout.EMPTY
            );

    /**
     * No viewport is active until a setActiveViewport action stores a reference.
     */
    static public final TypedProperty.SameTypeProperty<ModelRef, ViewerParameter>
            activeViewportParam = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>
            (
                    ViewerParameter.ACTIVE_VIEWPORT, ModelRef.NONE
            );

    /**
     * Defaults to "viewer", the name used for the viewer tab and by switchViewerTabAction.
     */
    static public final TypedProperty.SameTypeProperty<String, ViewerParameter>
            activeTabParam = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>
            (
                    ViewerParameter.ACTIVE_TAB, "viewer"
            );

    /**
     * A set containing all the defined parameters.
     */
    static public final PropertySet<ViewerParameter> allParams =
            new ParameterSet2<>
                    (
                            viewportGridParam,
                            activeViewportParam,
                            activeTabParam
                    );
}
