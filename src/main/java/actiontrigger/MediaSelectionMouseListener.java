/*
 * Mouse handler for one media item that updates a selection model on release. A left double-click
 * selects only this item and runs the handler on it. Ctrl or Meta toggles the item, Shift toggles
 * a range, and any other release selects it. The modifier gestures work only if the selection
 * model reported multi-select when the listener was built.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class MediaSelectionMouseListener extends MouseAdapter
{
    private final MediaItem media;
    private final SelectionModel selection;
    private final MediaModel source;
    private AbstractSelectionHandler handler;
    private final boolean multiSelect;
    public MediaSelectionMouseListener(MediaItem media, SelectionModel selection, MediaModel source, AbstractSelectionHandler handler) {
        this.media = media;
        this.selection = selection;
        this.source = source;
        this.handler = handler;
        // Read once here, so later changes to the selection model's mode do not affect this
        // listener.
        this.multiSelect = selection.isMultiSelect();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Checked first, so a double-click still replaces the selection and runs the handler even
        // when modifiers are held.
        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
            selection.clear();
            selection.select(media);
            handler.setSelection(selection);
            handler.run();
        } else if (multiSelect && (e.isControlDown() || (e.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0)) {
            selection.toggle(media);
        } else if (multiSelect && e.isShiftDown()) {
            for (MediaItem m : getRangeSelection())
                selection.toggle(m);
        } else {
            selection.select(media);
        }
    }

    /**
     * The range runs from the first item in the selection's iteration order to this item,
     * following the order of the source's media entries. Only items not already selected are
     * returned, so toggling them selects them. With entries A to E, A selected and a Shift-click
     * on D, it returns B, C and D. If either end is missing from the list, indexOf gives -1 and
     * the result is empty.
     */
    private List<MediaItem> getRangeSelection()
    {
        List<MediaItem> rangeSelection = new ArrayList<MediaItem>();
        boolean found = false;
        MediaItem first = null;
        // Takes only the first element and then stops; with an empty selection, first stays null
        // and no range is built.
        for (MediaItem p : selection.items()) {
            if (found)
                break;
            first = p;
            found = true;
        }
        List<MediaItem> flat = new ArrayList<MediaItem>();
        flat = IterableUtils.replaceListContents(source.getMediaEntries().second, flat);
        if (first != null) {
            int s = flat.indexOf(first);
            int e = flat.indexOf(media);
            if (s > e) {
                int tmp = e;
                e = s;
                s = tmp;
            }
            if (e > flat.size() - 1 || s < 0)
                return rangeSelection;
            for (int i =s; i <= e; i++) {
                MediaItem med = flat.get(i);
                if (!selection.contains(med))
                    rangeSelection.add(med);
            }
        }
        return rangeSelection;
    }
}
