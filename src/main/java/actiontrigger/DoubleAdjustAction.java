/*
 * Builds a property change that stores one image's contrast without clamping and makes sure the
 * image is in the active set.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

class DoubleAdjustAction extends ValuedPropertyCommand<Pair<Integer, Double>, ImageSelectionParameter> {

    DoubleAdjustAction(PropertyModel<ImageSelectionParameter> store) {
        super(store);
    }

    @Override
    protected PropertyChange<ImageSelectionParameter> createChange(final Pair<Integer, Double> value) {
        return new PropertyChange<ImageSelectionParameter>() {
            @Override
            public void apply(PropertyEditor<ImageSelectionParameter> editor) {
                editor.setMapEntry(ImageSelectionParameter.contrastsParam, value.first, value.second);
                // Unlike opacity, any contrast value activates the image; the key is added only
                // when it is not already active.
                if (!editor.containsValue(ImageSelectionParameter.activeParam, value.first)) {
                    editor.setKeyedProperty(ImageSelectionParameter.activeParam, value.first);
                }
            }
        };
    }
}
