/*
 * A text field that shows the current rotation and turns typed degrees into a rotation for the
 * rotate-to action. The base class receives the action, the value source and a converter. The
 * converter formats through the rotation's display string and parses the first signed decimal it
 * finds in the text. attach() is called once the converter has been handed to the base.
 */
package com.quatetix.mscope.viewer.component.navigation.rotation;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.widgets.AbstractProviderTextField;
import com.quatetix.mscope.commonviewer.common.view.widgets.TextConverter;

import java.awt.Font;
import java.util.regex.Matcher;

final class RotationTextField extends AbstractProviderTextField<MediaExtractOptions, MediaExtractOptions> {

    RotationTextField(TypedActionContext<MediaExtractOptions> action, ValueSource2<MediaExtractOptions> valueProvider) {
        super(action, valueProvider, new TextConverter.AbstractTextConverter() {
            public MediaExtractOptions parseRotation(String text) {
                // find() takes the first match anywhere in the text, so surrounding characters are
                // ignored. Groups 1 and 2 are joined into the number text, which is read as
                // degrees and converted to radians.
                Matcher matcher = signedDecimalPattern.matcher(text);

                if(matcher.find()) {
                    Double degrees;
                    try {
                        degrees = Double.valueOf(matcher.group(1) + matcher.group(2));
                        return MediaExtractOptions.fromRadians(Math.toRadians(degrees));
                    } catch (NumberFormatException e) {
                        // Text with no match, or a match that is not a valid number, yields null
                        // instead of an exception.
                        return null;
                    }
                }
                return null;
            }

            public String formatRotation(MediaExtractOptions rotation) {
                return rotation.toDisplayString();
            }

            @Override
            public Object parse(String text) throws IllegalArgumentException {
                return parseRotation(text);
            }

            @Override
            public String format(Object value) {
                return formatRotation((MediaExtractOptions) value);
            }
        });

        attach();
    }

    @Override
    public void setFont(Font font) {
        // Any font set on the field, including by the look and feel, is derived to 11 points.
        super.setFont(font.deriveFont(11.0f));
    }
}
