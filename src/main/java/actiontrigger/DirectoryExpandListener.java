/*
 * Just before a tree node expands, hands that node's file to the directory tree model so the
 * directory's children are loaded into it. Collapses are ignored, and no expansion is ever vetoed.
 */
package actiontrigger;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Captures event when a node expands and sets directory model on event
 *
 */
public class DirectoryExpandListener implements TreeWillExpandListener
{
    private final DirectoryTreeModel model;
    public DirectoryExpandListener(DirectoryTreeModel model)
    {
        this.model = model;
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException
    {
        // Only FileTreeNode instances with a file are loaded; the synthetic root has no file, and
        // other node types are skipped.
        if (treeExpansionEvent.getPath().getLastPathComponent() instanceof FileTreeNode)
        {
            FileTreeNode lastPathComponent = (FileTreeNode) treeExpansionEvent.getPath().getLastPathComponent();
            if (lastPathComponent.hasFile())
                model.setFile(lastPathComponent.getFile());
        }
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException
    {
    }
}
