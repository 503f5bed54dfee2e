package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class FileMediaModel extends MediaListBase implements FileListModel {

    private final MutableDirectoryModel model;
    private File file;

    public FileMediaModel(MutableDirectoryModel model, File file) {
        this.model = model;
        this.file = file;

        this.model.addListener(this.modelListener);
    }

    @Override
    public Pair<File, Iterable<MediaItem>> getMediaEntries() {
        List<MediaItem> entries = new LinkedList<MediaItem>();
        for (Object item : getItems().toArray()) {
            entries.add((MediaItem) item);
        }
        return new Pair<File, Iterable<MediaItem>>(file, entries);
    }

    @Override
    public void onFilesChanged(List<File> addedFiles) {
        reset();
    }

    public void reset() {
        getItems().clear();
        getState().reset();
        fireEventTypes(new NewModelChangeEventType[]{NewModelChangeEventType.RESET});
    }

    private DirectoryModel.Listener modelListener = new DirectoryModel.Listener() {
        @Override
        public void onChange(ModelEvent event) {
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
