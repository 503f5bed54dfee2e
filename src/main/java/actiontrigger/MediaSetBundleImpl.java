/*
 * Builds a file media model over the directory and root directory and wraps it in a status filter.
 * It serves both, together with the caller's selection model, through the bundle interface.
 */
package actiontrigger;

import java.io.File;
import java.util.Map;

class MediaSetBundleImpl implements MediaSetBundle {
    private final FileMediaModel mediaModel;
    private final SelectionModel mediaSet;
    Map<String, Task> ruleMap;
    private final MediaSetStatusFilter filter;

    MediaSetBundleImpl(MutableDirectoryModel directory,
            SelectionModel selectionModel, File rootDir, Map<String, Task> ruleMap) {
        this.mediaModel = new FileMediaModel(directory, rootDir);
        this.filter = new MediaSetStatusFilter(mediaModel);
        this.mediaSet = selectionModel;
        this.ruleMap = ruleMap;
    }

    @Override
    public SelectionModel getMediaSet() {
        return mediaSet;
    }

    @Override
    public MediaModel getMediaModel() {
        return mediaModel;
    }

    @Override
    public FileListModel getFileListModel() {
        // The same FileMediaModel instance serves as both the media model and the file list model.
        return mediaModel;
    }
    
    @Override
    public MediaSetStatusFilter getFilter() {
        return filter;
    }

    /**
     * The caller's selection model is destroyed here too, so it cannot be used after disposal.
     */
    public void dispose() {
        filter.destroy();
        mediaSet.destroy();
        mediaModel.destroy();
    }
}
