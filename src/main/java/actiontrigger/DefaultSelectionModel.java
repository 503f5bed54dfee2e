/*
 * Keeps an ordered list of selected media items and fires a CHANGED event to listeners after each
 * select, toggle or clear. Reads never fire events.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultSelectionModel extends CompletableModel<SelectionModel.Listener> implements SelectionModel {
    private final List<MediaItem> selectedItems;
    private boolean multiSelect;

    public DefaultSelectionModel(boolean multiSelect) {
        super(SelectionModel.Listener.listenerKey);
        this.multiSelect = multiSelect;
        selectedItems = new ArrayList<MediaItem>();
    }

    @Override
    public Iterable<MediaItem> items() {
        // Returns a snapshot, so callers can iterate while the selection changes and do not see
        // later edits.
        List<MediaItem> copy = new ArrayList<MediaItem>(selectedItems.size());
        for (Object item :
                selectedItems.toArray()) {
            copy.add((MediaItem) item);
        }
        return copy;
    }

    @Override
    public int size() {
        return selectedItems.size();
    }

    @Override
    public void select(MediaItem mediaItem) {
        // Replaces the whole selection with exactly this one item, even when it was already
        // selected.
        selectedItems.clear();
        selectedItems.add(mediaItem);
        fireEventTypes(NewModelChangeEventType.CHANGED);
    }

    @Override
    public void toggle(MediaItem mediaItem) {
        // Membership uses equals. Neither select nor toggle adds an item equal to one already
        // present, so remove takes out the only copy.
        if (selectedItems.contains(mediaItem)) {
            selectedItems.remove(mediaItem);
        } else {
            selectedItems.add(mediaItem);
        }
        fireEventTypes(NewModelChangeEventType.CHANGED);
    }

    @Override
    public boolean contains(MediaItem mediaItem) {
        return selectedItems.contains(mediaItem);
    }

    @Override
    public void clear() {
        selectedItems.clear();
        fireEventTypes(NewModelChangeEventType.CHANGED);
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }
}
