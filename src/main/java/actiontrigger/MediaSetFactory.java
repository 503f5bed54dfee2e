/*
 * Turns a selection into a Media value. Exactly one selected item becomes a MediaImpl built from
 * its file, file URL, file name and item name. Any other count gives Media.EMPTY.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaImpl;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.net.MalformedURLException;
import java.util.List;

public class MediaSetFactory {

    public static Media createMediaSet(SelectionModel selections) {
        // The selection is copied into a list so it can be counted, and the single element is then
        // cast to MediaItem, so any other item type throws ClassCastException.
        List<?> items = IterableUtils.toLinkedList(selections.items());
        if (items.size() == 1) {
            try {
                MediaItem item = (MediaItem) items.get(0);
                return new MediaImpl(new UrlMediaReference(item.getFile()), item.getFile().toURI().toURL(),
                        item.getFile().getName(), item.getName(), false);
            } catch (MalformedURLException ex) {
                // When the file's URL cannot be formed, the stack trace is printed and the method
                // falls through to Media.EMPTY.
                ex.printStackTrace();
            }
        }
        return Media.EMPTY;
    }
}
