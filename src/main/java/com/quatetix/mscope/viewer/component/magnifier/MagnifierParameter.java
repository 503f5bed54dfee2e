/*
 * Declares the two magnifier settings, one for slides with optical and one for slides with digital
 * magnification, as Double properties defaulting to -1, and groups them into PARAMETERS.
 * MagnifierCalculator reads -1 as one child level from the displayed level, which is the entry the
 * combo labels "+1".
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

enum MagnifierParameter
{
    OPTICAL_MAGNIFICATION,
    DIGITAL_MAGNIFICATION;

    public static final TypedProperty.SameTypeProperty<Double,
            MagnifierParameter> OPTICAL_PARAMETER =
            new StoredValueModelParameterIdentifier
                    .StoredValueModelParameterIdentifierBuilder<Double, MagnifierParameter>(OPTICAL_MAGNIFICATION, -1d);
    public static final TypedProperty.SameTypeProperty<Double,
            MagnifierParameter> DIGITAL_PARAMETER =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Double, MagnifierParameter>(DIGITAL_MAGNIFICATION, -1d);
    public static final PropertySet<MagnifierParameter> PARAMETERS =
            new ParameterSet2<MagnifierParameter>(OPTICAL_PARAMETER,
                    DIGITAL_PARAMETER);
}
