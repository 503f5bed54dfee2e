/*
 * Resets the image-selection properties to the defaults derived from the displayed slide's image
 * properties. The controller wires it in as the reset action.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionDefaults;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

class ApplySlideSelection extends PropertyCommand<ImageSelectionParameter> {

    private final ValueGetter<DisplayedSlideDescription> slides;

    ApplySlideSelection(PropertyModel<ImageSelectionParameter> store,
                        ValueGetter<DisplayedSlideDescription> slides) {
        super(store);
        this.slides = slides;
    }

    @Override
    public void apply(PropertyEditor<ImageSelectionParameter> editor) {
        // The slide is read when the change is applied, not at construction, so the defaults
        // follow whichever slide is displayed at that moment.
        ImageSelectionDefaults.populateParameters(slides.get2().getMetadata().getImageProperties(),
                                                  editor);
    }
}
