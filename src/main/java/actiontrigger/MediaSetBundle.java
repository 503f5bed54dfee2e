/*
 * Groups the selection, media model, status filter and file list model of one media set.
 */
package actiontrigger;

public interface MediaSetBundle {
    public SelectionModel getMediaSet();
    public MediaModel getMediaModel();
    public MediaSetStatusFilter getFilter();
    public FileListModel getFileListModel();
}
