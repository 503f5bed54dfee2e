/*
 * Holds the media items for one directory and keeps them in step with a mutable directory model.
 * It listens to the model to track the current directory and appends a NEW-status item for each
 * file reported through onChanged. An empty report clears everything with a RESET event. destroy
 * detaches the listener and state before the base class is torn down.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.component.media.data.DefaultMediaItem;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;
import com.quatetix.mscope.commonviewer.component.media.data.MediaStatusSource;
import com.quatetix.mscope.commonviewer.component.media.data.MediaStatusType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class FileMediaModel extends MediaListBase implements FileListModel {

    private final MutableDirectoryModel model;
    private File file;

    public FileMediaModel(MutableDirectoryModel model, File file) {
        this.model = model;
        this.file = file;

        // modelListener is a field initializer, so it is already assigned when this constructor
        // body registers it.
        this.model.addListener(this.modelListener);
    }

    @Override
    public Pair<File, Iterable<MediaItem>> getMediaEntries() {
        List<MediaItem> entries = new LinkedList<MediaItem>();
        // Copying through toArray gives a snapshot that is not affected by later additions.
        for (Object item : getItems().toArray()) {
            entries.add((MediaItem) item);
        }
        return new Pair<File, Iterable<MediaItem>>(file, entries);
    }

    /**
     * Adds an item for each of the files found in the directory; an empty list starts the directory
     * afresh.
     */
    @Override
    public void onChanged(List<File> addedFiles) {
        if (addedFiles.isEmpty()) {
            reset();
            return;
        }
        for (File addedFile : addedFiles) {
            // Each reported file gets a fresh item, so a file reported twice appears twice.
            getItems().add(new DefaultMediaItem(addedFile, NEW_STATUS));
        }
        fireEventTypes(NewModelChangeEventType.CHANGED);
    }

    public void reset() {
        getItems().clear();
        getState().reset();
        // Fires RESET rather than CHANGED, so listeners can tell a cleared directory from added
        // files.
        fireEventTypes(new NewModelChangeEventType[]{NewModelChangeEventType.RESET});
    }

    /**
     * One shared status object marks every newly added item as NEW.
     */
    private static final MediaStatusSource NEW_STATUS = new MediaStatusSource() {
        @Override
        public MediaStatusType getStatus() {
            return MediaStatusType.NEW;
        }
    };

    private DirectoryModel.Listener modelListener = new DirectoryModel.Listener() {
        @Override
        public void onChange(ModelEvent event) {
            // Only the directory is refreshed here; existing items stay until an empty list resets
            // them.
            file = model.getFile();
        }
    };

    /** {@inheritDoc} */
    @Override
    public void destroy() {
        try {
            this.model.removeListener(modelListener);
            this.modelListener = null;

            getState().destroy();
        } finally {
            super.destroy();
        }
    }
}
