package com.quatetix.mscope.commonviewer.view.directory;

import actiontrigger.FileTreeNode;
import actiontrigger.UiConstants;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.view.ViewConstants;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreePath;

/** Directory tree that can expand and select a given path. */
public class TreeView extends JTree {
    private boolean expanding;

    /** Initialize tree graphics */
    public TreeView() {
        init();
    }

    /** Set border and maximum size. */
    private void init() {
        // Called off the event thread, it queues itself, so the border and size are set later.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
            return;
        }
        this.setBorder(new LineBorder(UiConstants.BORDER_GRAY, 1, true));
        this.setMaximumSize(ViewConstants.TREE_MAX_SIZE);
    }

    /**
     * Expand tree to directory. Expands a tree and selection to a specific location.
     *
     * @param path full physical path (absolute).
     * @return Absolute path of the nearest browsable directory, or null if path is empty
     */
    public String expandToDirectory(final String path) {
        // An empty path leaves the tree untouched.
        if (MediaStrings.isEmpty(path)) {
            return null;
        }
        File pathFile = new File(path);
        File readableAncestor = FileTreeUtils.findReadableAncestor(pathFile);
        List<FileTreeNode> treeNodes = FileTreeUtils.buildPathNodes(readableAncestor);
		FileTreeNode root = (FileTreeNode) getModel().getRoot();
        // Shared path prefix starting at the model root. Each expandAndSelect extends it by one
        // node, e.g. root, "/", "a", "b".
        List<FileTreeNode> parents = new LinkedList<>();
        parents.add(root);
        
        // Every directory on the way is selected too. Listeners can check isExpanding() to ignore
        // those and react only to the last selection, which is made with the flag cleared.
        expanding = true;  // set while the intermediate nodes are selected, see isExpanding()
        for (int i = 0; i < treeNodes.size() - 1; i++) { 
            FileTreeNode node = treeNodes.get(i);
            expandAndSelect(node, parents);
        }
        expanding = false;
        // Never empty, since buildPathNodes always contains the leaf.
        expandAndSelect(treeNodes.get(treeNodes.size() - 1), parents);
        return readableAncestor.getAbsolutePath();
    }

    private void expandAndSelect(FileTreeNode node, List<FileTreeNode> parents) {
        parents.add(node);
        TreePath treePath = new TreePath(parents.toArray());
        expandPath(treePath);
        setSelectionPath(treePath);
        scrollPathToVisible(treePath);
    }
    
    /** tests if tree is expanding */
    public boolean isExpanding() {
        return expanding;
    }
}
