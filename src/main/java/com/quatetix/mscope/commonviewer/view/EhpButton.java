package com.quatetix.mscope.commonviewer.view;

import javax.swing.JButton;

/**
 * A plain button of the upload and directory pages.
 */
public class EhpButton extends JButton {

    public EhpButton() {
        setFocusPainted(false);
    }
}
