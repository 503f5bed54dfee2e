/*
 * Reacts when a tree node is selected. For a FileTreeNode it clears the item selection, and if the
 * node has a file it writes that file's absolute path into the filter text and publishes the file
 * to the directory model. Selections that happen while the view is expanding are ignored, so an
 * expansion in progress does not rewrite the filter text.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.view.directory.DirectoryFilter;
import com.quatetix.mscope.commonviewer.view.directory.TreeView;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Listens to selection events on the tree and passes results to the directory model and selection model (clears)
 */
public class DirectorySelectionListener implements TreeSelectionListener {
    private final MutableDirectoryModel directoryModel;
    private final SelectionModel selectionModel;
    private final DirectoryFilter filter;
    private final TreeView view;

    public DirectorySelectionListener(MutableDirectoryModel directoryModel, SelectionModel selectionModel, DirectoryFilter filter, TreeView view) {
        this.selectionModel = selectionModel;
        this.directoryModel = directoryModel;
        this.filter = filter;
        this.view = view;
    }

    @Override
    public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
        if (treeSelectionEvent.getPath().getLastPathComponent() instanceof FileTreeNode && !view.isExpanding()) {
            // The clear runs for any FileTreeNode, including the file-less root, before the file
            // check.
            selectionModel.clear();
            FileTreeNode lastPathComponent = (FileTreeNode) treeSelectionEvent.getPath().getLastPathComponent();
            if (lastPathComponent.hasFile()) {
                filter.setText(lastPathComponent.getFile().getAbsolutePath());
                directoryModel.setFile(lastPathComponent.getFile());
            }
        }
    }
}
