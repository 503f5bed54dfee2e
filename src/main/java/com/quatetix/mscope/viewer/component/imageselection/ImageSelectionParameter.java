/*
 * Declares the stored parameters of an image selection and gathers them into one property set.
 * Order is a stored list that starts empty, and the active set is an iterable of Integer. The
 * three adjustment parameters are maps keyed by Integer, with Double values for opacity and
 * contrast and Integer values for brightness, matching the value types of the keys in
 * ImageSelectionAction.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.IterableParamIdentifier;
import actiontrigger.MapParamIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import java.util.Collections;

public enum ImageSelectionParameter {
    ORDER,
    ACTIVE,
    OPACITIES,
    BRIGHTNESSES,
    CONTRASTS;

    public static final TypedProperty.SameTypeProperty<Iterable<Integer>, ImageSelectionParameter> orderParam;
    public static final IterableParamIdentifier.IterableParamIdentifierBuilder<Integer, ImageSelectionParameter> activeParam;
    public static final MapParamIdentifier.MapParamIdentifierBuilder<Integer, Double, ImageSelectionParameter> opacitiesParam;
    public static final MapParamIdentifier.MapParamIdentifierBuilder<Integer, Integer, ImageSelectionParameter> brightnessesParam;
    public static final MapParamIdentifier.MapParamIdentifierBuilder<Integer, Double, ImageSelectionParameter> contrastsParam;
    public static final PropertySet<ImageSelectionParameter> parameters;

    static {
        // Order is the only identifier given an explicit default, an empty list, through its
        // builder.
        orderParam = new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Iterable<Integer>, ImageSelectionParameter>(ORDER, Collections.emptyList());
        activeParam = new IterableParamIdentifier.IterableParamIdentifierBuilder<Integer, ImageSelectionParameter>(ACTIVE);
        opacitiesParam = new MapParamIdentifier.MapParamIdentifierBuilder<Integer, Double, ImageSelectionParameter>(OPACITIES);
        brightnessesParam = new MapParamIdentifier.MapParamIdentifierBuilder<Integer, Integer, ImageSelectionParameter>(BRIGHTNESSES);
        contrastsParam = new MapParamIdentifier.MapParamIdentifierBuilder<Integer, Double, ImageSelectionParameter>(CONTRASTS);
        // All five identifiers are registered here, so a new constant also needs its identifier
        // added to this set.
        parameters = new ParameterSet2<ImageSelectionParameter>(orderParam, activeParam, opacitiesParam, brightnessesParam, contrastsParam);
    }
}
