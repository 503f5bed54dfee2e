/*
 * Builds a property change that stores one image's brightness, clamped to [-255, 255], and adds
 * the image to the active set if it is missing.
 */
package actiontrigger;

import com.quatetix.mscope.common.MathUtils;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

class IntegerAdjustAction extends ValuedPropertyCommand<Pair<Integer, Integer>, ImageSelectionParameter> {

    IntegerAdjustAction(PropertyModel<ImageSelectionParameter> store) {
        super(store);
    }

    @Override
    protected PropertyChange<ImageSelectionParameter> createChange(final Pair<Integer, Integer> value) {
        return new PropertyChange<ImageSelectionParameter>() {
            @Override
            public void apply(PropertyEditor<ImageSelectionParameter> editor) {
                // E.g. (2, 300) stores 255 for image 2 and (2, -400) stores -255; any value,
                // including 0, activates the image.
                int newBrightness = MathUtils.clamp(value.second, -255, 255);
                editor.setMapEntry(ImageSelectionParameter.brightnessesParam, value.first, newBrightness);

                if (!editor.containsValue(ImageSelectionParameter.activeParam, value.first)) {
                    editor.setKeyedProperty(ImageSelectionParameter.activeParam, value.first);
                }
            }
        };
    }
}
