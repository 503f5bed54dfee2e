package com.quatetix.mscope.commonviewer.common.view;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A text that acts like a link: a left click on it, while it is enabled, calls {@link #onActivated()}.
 */
public abstract class AbstractActiveText extends JLabel {

    public AbstractActiveText(String text) {
        super(text);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isEnabled() && SwingUtilities.isLeftMouseButton(e)) {
                    onActivated();
                }
            }
        });
    }

    /**
     * Called when the text is clicked.
     */
    protected abstract void onActivated();
}
