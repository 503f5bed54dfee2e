/*
 * Renders directory tree cells as the plain name of each FileTreeNode in the label font, leaving
 * icons and selection colors to the default renderer.
 */
package com.quatetix.mscope.commonviewer.view.directory;

import actiontrigger.FileTreeNode;
import actiontrigger.UiConstants;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Takes the plain-text name returned by FileTreeNode.getName and
 * formats it for rendering by JTree logic.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Every tree value is cast to FileTreeNode, so a node of any other type throws
        // ClassCastException.
        return super.getTreeCellRendererComponent(tree, ((FileTreeNode)value).getName(), selected, expanded, leaf, row, hasFocus);
    }  
    @Override
    public void setFont(Font font) {
        // Ignores the argument, so any font set by the tree or look and feel is replaced with
        // LABEL_FONT.
        super.setFont(UiConstants.LABEL_FONT);
    }
}
