package com.quatetix.mscope.commonviewer.view.directory;

import javax.swing.JTextField;

/**
 * The path field above the folder tree: typing a path opens the tree there, and choosing a folder in the
 * tree shows its path. While the tree follows the field, the field is marked as updating.
 */
public class DirectoryFilter extends JTextField {

    private volatile boolean updating;

    public DirectoryFilter(String path) {
        super(path);
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Shows the path, unless the field is updating: then the tree, which follows what is typed, keeps off it.
     */
    @Override
    public void setText(String text) {
        if (!updating) {
            super.setText(text);
        }
    }
}
