package com.quatetix.mscope.commonviewer.common.view;

import javax.swing.text.DefaultCaret;

/**
 * The caret of a text component that only shows text: never drawn, and without a visible selection.
 */
public class ReadOnlyCaret extends DefaultCaret {

    public ReadOnlyCaret() {
        setBlinkRate(0);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(false);
    }

    @Override
    public void setSelectionVisible(boolean visible) {
        super.setSelectionVisible(false);
    }
}
