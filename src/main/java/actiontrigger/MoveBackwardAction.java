/*
 * Creates actions that move one image a single step toward the start of the order list held in the
 * property model.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

import java.util.List;

class MoveBackwardAction implements TypedActionFactory<Integer> {

    private final PropertyModel<ImageSelectionParameter> store;

    public MoveBackwardAction(PropertyModel<ImageSelectionParameter> store) {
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
                            // At index 0 the image stays put; e.g. order [4, 7, 9] with value 7
                            // becomes [7, 4, 9].
                            int newIndex = Math.max(index - 1, 0);
                            // remove(Object) is used because value is an Integer, so the element
                            // is removed rather than the position.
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
