/*
 * Creates actions that move one image a single step toward the end of the order list held in the
 * property model.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

import java.util.List;

class MoveForwardAction implements TypedActionFactory<Integer> {

    private final PropertyModel<ImageSelectionParameter> store;

    public MoveForwardAction(PropertyModel<ImageSelectionParameter> store) {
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
                        // Works on a linked list built from the order property, then writes the
                        // whole list back.
                        List<Integer> sortedImages = IterableUtils.toLinkedList(editor.getProperty(ImageSelectionParameter.orderParam));

                        // An image that is not in the order leaves the model untouched.
                        int index = sortedImages.indexOf(value);
                        if (index >= 0) {
                            // Clamped to the last index measured before removal; e.g. [4, 7, 9]
                            // with value 7 gives newIndex 2 and [4, 9, 7], while value 9 stays at
                            // index 2.
                            int newIndex = Math.min(index + 1, sortedImages.size() - 1);
                            sortedImages.remove(value);
                            sortedImages.add(newIndex, value);
                            editor.setProperty(ImageSelectionParameter.orderParam, sortedImages);
                        }
                    }
                });
            }
        };
    }
}
