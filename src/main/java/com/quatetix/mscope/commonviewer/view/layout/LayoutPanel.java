package com.quatetix.mscope.commonviewer.view.layout;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A transparent panel of a fixed size that lays out its components along one axis.
 */
public class LayoutPanel extends JPanel {

    public LayoutPanel(int width, int height, int boxAxis) {
        setLayout(new BoxLayout(this, boxAxis));
        setOpaque(false);
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
