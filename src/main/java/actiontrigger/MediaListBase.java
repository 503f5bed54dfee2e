/*
 * Base media model that keeps a synchronized linked list of mutable items for subclasses and a
 * single thumbnail generator state. Change events go through the shared CHANGED_HANDLER.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.component.media.data.MutableMediaItem;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

abstract class MediaListBase extends CompletableModel<MediaModel.MediaModelListener>
        implements MediaModel
{
    private List<MutableMediaItem> items;
    private ThumbnailGenerator state = new ThumbnailGenerator();

    protected MediaListBase() {
        super(MediaModelListener.CHANGED_HANDLER);

        // Single calls on this list are synchronized, but code iterating getItems must still
        // synchronize on the list itself.
        items = Collections.synchronizedList(new LinkedList<MutableMediaItem>());
    }

    protected List<MutableMediaItem> getItems() {
        return items;
    }

    @Override
    public ThumbnailGenerator getState() {
        return state;
    }
}
