/*
 * Wraps a FileMediaModel and reports each of its changes as its own CHANGED event. It returns the
 * source's entries either as they are or, when uploaded items are excluded, as a new list without
 * them. The thumbnail state is the source's own, and destroying the filter also destroys the
 * source.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;
import com.quatetix.mscope.commonviewer.component.media.data.MediaStatusType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * filters a {@link FileMediaModel} by status
 */
public class MediaSetStatusFilter
        extends CompletableModel<MediaModel.MediaModelListener>
        implements MediaModel
{
    private final FileMediaModel source;
    /**
     * Starts as true, so getMediaEntries returns the source's pair as it is.
     */
    private boolean includeUploaded;

    public MediaSetStatusFilter(FileMediaModel source) {
        super(MediaModelListener.CHANGED_HANDLER);
        this.source = source;
        // changeListener is declared below, but field initializers run before the constructor
        // body, so it is already set here.
        this.source.addListener(changeListener);

        this.includeUploaded = true;
    }

    @Override
    public void destroy() {
        try {
            source.removeListener(changeListener);
            changeListener = null;
            // The filter owns its source: destroying the filter destroys the FileMediaModel too.
            source.destroy();
        } finally {
            super.destroy();
        }
    }

    private MediaModelListener changeListener = new MediaModelListener(){

        @Override
        public void onChanged(ModelEvent event) {
            // Any source event is forwarded as a plain CHANGED event, without the original event's
            // details.
            fireEventTypes(NewModelChangeEventType.CHANGED);
        }
        
    };

    @Override
    public Pair<File, Iterable<MediaItem>> getMediaEntries() {
        Pair<File, Iterable<MediaItem>> entries = source.getMediaEntries();
        if (includeUploaded) {
            return entries;
        } else {
            // Example: items A (uploaded), B and C (other statuses) give a new list [B, C], paired
            // with the same directory.
            List<MediaItem> filteredEntries = new LinkedList<MediaItem>();
            for (MediaItem item : entries.second) {
                if (item.getStatus() != MediaStatusType.UPLOADED) {
                    filteredEntries.add(item);
                }
            }
            return new Pair<File, Iterable<MediaItem>>(entries.first, filteredEntries);
        }
    }

    @Override
    public ThumbnailGenerator getState() {
        return source.getState();
    }
}
