/*
 * Builds a property change that sets one image's opacity, clamped to [0, 1], and adds that image
 * to the active set when the stored opacity is above zero.
 */
package actiontrigger;

import com.quatetix.mscope.common.MathUtils;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

class ClampedRatioAction extends ValuedPropertyCommand<Pair<Integer, Double>, ImageSelectionParameter>{

    public ClampedRatioAction(PropertyModel<ImageSelectionParameter> store) {
        super(store);
    }

    @Override
    protected PropertyChange<ImageSelectionParameter> createChange(final Pair<Integer, Double> value) {
        return new PropertyChange<ImageSelectionParameter>() {
            @Override
            public void apply(PropertyEditor<ImageSelectionParameter> editor) {
                double newOpac = MathUtils.clamp(value.second, 0d, 1d);
                editor.setMapEntry(ImageSelectionParameter.opacitiesParam, value.first, newOpac);
                // E.g. a request of (3, 1.4) stores 1.0 for image 3 and activates it; (3, -0.2)
                // stores 0 and leaves activation untouched.
                if (newOpac > 0 && !editor.containsValue(ImageSelectionParameter.activeParam, value.first)) {
                    editor.setKeyedProperty(ImageSelectionParameter.activeParam, value.first);
                }
            }
        };
    }
}
