/*
 * Command that turns a chosen magnification value into a change of the magnifier parameters. The
 * change writes the value into either the optical or the digital parameter, chosen by the
 * magnification type of the slide returned by slideGetter.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.ValueGetter;
import actiontrigger.ValuedPropertyCommand;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.imaging.slides.MagnificationType;

class MagnifierParameterBinding extends ValuedPropertyCommand<Double,
        MagnifierParameter>
{
    private final ValueGetter<DisplayedSlideDescription> slideGetter;

    public MagnifierParameterBinding(
            PropertyModel<MagnifierParameter> model,
            ValueGetter<DisplayedSlideDescription> slideGetter)
    {
        super(model);
        this.slideGetter = slideGetter;
    }

    @Override
    protected PropertyChange<MagnifierParameter> createChange(final Double value)
    {
        return new PropertyChange<MagnifierParameter>()
        {
            @Override
            public void apply(
                    PropertyEditor<MagnifierParameter> editor)
            {
                // The slide type is read when the change is applied, not when it is created, so it
                // reflects the slide current at that moment; any type other than OPTICAL writes
                // the digital parameter.
                if(slideGetter.get2().getMetadata().getMagnificationType() == MagnificationType.OPTICAL)
                {
                    editor.setProperty(
                            MagnifierParameter.OPTICAL_PARAMETER,
                            value);
                }
                else
                {
                    editor.setProperty(
                            MagnifierParameter.DIGITAL_PARAMETER,
                            value);
                }
            }
        };
    }
}
