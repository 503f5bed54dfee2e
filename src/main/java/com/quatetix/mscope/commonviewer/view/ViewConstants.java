package com.quatetix.mscope.commonviewer.view;

import java.awt.Dimension;

/**
 * Sizes of the media list and the folder tree.
 */
public interface ViewConstants {
    /** Room before the first column of a media row. */
    Dimension LEADING_GAP = new Dimension(10, 0);
    /** Room between the columns of a media row. */
    Dimension COLUMN_GAP = new Dimension(10, 0);
    /** Size of a media row. */
    Dimension PANEL_SIZE = new Dimension(600, 138);
    Dimension PANEL_MAX_SIZE = new Dimension(Short.MAX_VALUE, 138);
    /** Narrowest and widest media list. */
    Dimension MIN_SIZE = new Dimension(600, 20);
    Dimension MAX_SIZE = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    Dimension TREE_MAX_SIZE = new Dimension(300, Short.MAX_VALUE);
}
