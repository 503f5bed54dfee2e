/*
 * Creates actions that apply one change per image to the active set in the property model. When
 * the image is not yet active, the change adds it and gives it opacity 1 if it had none or zero.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

class ToggleSelectionAction implements TypedActionFactory<Integer> {

    private final PropertyModel<ImageSelectionParameter> store;

    public ToggleSelectionAction(PropertyModel<ImageSelectionParameter> store) {
        this.store = store;
    }

    @Override
    public ExecutableAction create(final Integer value,
                                   String contextName) {
        return new ExecutableAction() {
            @Override
            public void run() throws Exception {
                store.applyChange(new PropertyChange<ImageSelectionParameter>() {
                    @Override
                    public void apply(PropertyEditor<ImageSelectionParameter> editor) {
                        boolean active = editor.containsValue(ImageSelectionParameter.activeParam, value);
                        if (active) {
                            editor.getKeyedProperty(ImageSelectionParameter.activeParam, value);
                        } else {
                            // Activation happens in the same change as the opacity check, so a
                            // newly activated image is not left at opacity 0.
                            editor.setKeyedProperty(ImageSelectionParameter.activeParam, value);
                            Double opacity = editor.getMapValue(ImageSelectionParameter.opacitiesParam, value);
                            // The null test must come first because opacity == 0 unboxes the
                            // Double; e.g. a missing entry or 0 becomes 1.0, while 0.4 is kept.
                            if (opacity == null || opacity == 0) {
                                editor.setMapEntry(ImageSelectionParameter.opacitiesParam, value, 1d);
                            }
                        }

                    }
                });
            }
        };
    }
}
