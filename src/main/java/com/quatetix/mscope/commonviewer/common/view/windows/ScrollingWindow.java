/*
 * Wraps a window's content in a borderless scroll pane and sizes the window to its preferred size.
 * That size is clipped to the parent's size, so larger content scrolls inside the window.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A window whose content scrolls where it is larger than the window.
 */
final class ScrollingWindow extends AbstractWindow
{
    ScrollingWindow(String identifier,
                    WindowInfo model,
                    ActionHandler windowCloseAction,
                    WindowManager windowContainer,
                    JComponent content)
    {
        super(identifier, model, windowCloseAction, windowContainer);
        JScrollPane scrollPane = new JScrollPane(content);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        attachContent(scrollPane);
    }

    @Override
    public void fitToPreferredSize()
    {
        // A hidden window keeps its current size.
        if (!isVisible())
        {
            return;
        }
        Dimension prefSize = getPreferredSize();
        if (getParent() != null)
        {
            // Example: a preferred size of 800x600 in a 640x480 parent gives 640x480, and the
            // scroll pane shows the rest.
            prefSize = new Dimension(Math.min(prefSize.width, getParent().getWidth()),
                                     Math.min(prefSize.height, getParent().getHeight()));
        }
        // setSize is called only when the size actually changes.
        if (!getSize().equals(prefSize))
        {
            setSize(prefSize);
        }
    }
}
