/*
 * A window whose content sits in a layered pane with a resize grip in the south-east corner.
 * Dragging the grip resizes nothing by itself: it computes a new size from the content's size at
 * press time plus the pointer's travel, and applies it to resizeAction in the "user" context,
 * leaving the resize to whatever handles that action. fitToPreferredSize snaps a visible window to
 * its preferred size, which the layered pane takes from the content. destroy detaches the grip and
 * the pane before the base cleanup.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import actiontrigger.Messages;

import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPanel;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

final class ResizingWindow extends AbstractWindow
{
    private static final Icon resizeIcon =
            new ImageIcon(MediaResources.getResource(Messages.format("viewer.icon.button.map.resize")));

    private final TypedActionContext<PixelDimension> resizeAction;
    private final JComponent content;

    private ResizeMouseAdapter resizeMouseAdapter;
    private ContentLayeredPane contentLayeredPane;
    private JLabel label;

    ResizingWindow(String identifier,
                   WindowInfo model,
                   ActionHandler windowCloseAction,
                   TypedActionContext<PixelDimension> resizeAction,
                   WindowManager windowContainer,
                   JComponent content)
    {
        super(identifier, model, windowCloseAction, windowContainer);
        this.resizeAction = resizeAction;
        this.content = content;
        // The base constructor only stores its arguments, so the layered pane and grip can be
        // built here, after content and resizeAction are set, and only then handed to
        // attachContent.
        attachContent(createContent());
    }

    @Override
    public void destroy()
    {
        // Each field is swapped into a local and nulled before use, and the finally block makes
        // the base cleanup run even if detaching the grip or the pane throws.
        try
        {
            ResizeMouseAdapter resizeMouseAdapter = this.resizeMouseAdapter;
            this.resizeMouseAdapter = null;
            JLabel label = this.label;
            this.label = null;
            if (resizeMouseAdapter != null && label != null)
            {
                label.removeMouseListener(resizeMouseAdapter);
                label.removeMouseMotionListener(resizeMouseAdapter);
            }
            ContentLayeredPane contentLayeredPane = this.contentLayeredPane;
            this.contentLayeredPane = null;
            if (contentLayeredPane != null)
            {
                this.remove(contentLayeredPane);
            }
        }
        finally
        {
            super.destroy();
        }
    }

    private JComponent createContent()
    {
        // The grip label lives on an OverlayComponentPanel in the drag layer, above the content in
        // the default layer.
        contentLayeredPane = new ContentLayeredPane(content);
        label = new JLabel(resizeIcon)
        {
            // only the lower right triangle of the icon reacts to the mouse
            @Override
            public boolean contains(int x, int y)
            {
                if (!super.contains(x, y))
                {
                    return false;
                }
                else
                {
                    // The slope (iconHeight - y) / x is an integer division done before atan; with
                    // a 16-pixel icon, point (12,10) gives 6/12 = 0, an angle of 0 and a hit,
                    // while (2,10) gives 3, about 1.25 radians, and no hit. An x of 0 is taken as
                    // a vertical angle rather than divided by.
                    double angle = x != 0 ? Math.atan((resizeIcon.getIconHeight() - y) / x) : Math.PI / 2;
                
                    return angle < Math.PI / 4;
                }
            }
        };
        resizeMouseAdapter = new ResizeMouseAdapter(content, resizeAction, this);
        OverlayComponentPanel overlayComponentPanel = new OverlayComponentPanel();
        
        label.addMouseListener(resizeMouseAdapter);
        label.addMouseMotionListener(resizeMouseAdapter);
        overlayComponentPanel.add(label, OverlayComponentPosition.SE);
        contentLayeredPane.setLayer(overlayComponentPanel, JLayeredPane.DRAG_LAYER);
        contentLayeredPane.add(overlayComponentPanel);

        return contentLayeredPane;
    }

    @Override
    public void fitToPreferredSize()
    {
        // Skips hidden windows, and calls setSize only when the size really differs.
        if (!isVisible())
        {
            return;
        }
        Dimension prefSize = getPreferredSize();
        if (!getSize().equals(prefSize))
        {
            setSize(prefSize);
        }
    }

    /**
     * Holds the content at the default layer and reports the content's own sizes as its own, so
     * the window's layout sizes itself around the content.
     */
    private static class ContentLayeredPane extends JLayeredPane
    {
        private final JComponent content;

        private ContentLayeredPane(final JComponent content)
        {
            this.content = content;
            addContentLayer();
        }

        private void addContentLayer()
        {
            // Adding must happen on the event dispatch thread; called from any other thread, it
            // reposts itself with invokeLater, so a pane built off that thread stays empty until
            // the posted call runs.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        addContentLayer();
                    }
                });
                return;
            }
            setLayer(content, DEFAULT_LAYER);
            add(content);
        }

        @Override
        public Dimension getPreferredSize()
        {
            return content.getPreferredSize();
        }

        @Override
        public Dimension getMinimumSize()
        {
            return content.getMinimumSize();
        }

        @Override
        public Dimension getMaximumSize()
        {
            return content.getMaximumSize();
        }

        /**
         * Forwards opacity to the raw content, continuing the chain that starts in the window's
         * own setOpaque.
         */
        @Override
        public void setOpaque(boolean opaque) {
            content.setOpaque(opaque);
            super.setOpaque(opaque);
        }

        /**
         * Layout runs under the tree lock, as Container layout does, and is final so that
         * subclasses change layoutChildren instead.
         */
        @Override
        public final void doLayout()
        {
            synchronized (getTreeLock())
            {
                layoutChildren();
            }
        }

        /**
         * The content keeps the size it already has and is only centered; every other child, such
         * as the grip overlay, fills the pane. A 400x300 pane with 200x100 content puts the
         * content at (100,100).
         */
        protected void layoutChildren()
        {
            int width = getWidth();
            int height = getHeight();
            for (Component child : getComponents())
            {
                if (child == content)
                {
                    child.setLocation((width - child.getWidth()) / 2, (height - child.getHeight()) / 2);
                }
                else
                {
                    child.setBounds(0, 0, width, height);
                }
            }
        }
    }

    /**
     * Tracks one drag of the grip, from the press through each drag event.
     */
    private static class ResizeMouseAdapter extends MouseAdapter implements MouseMotionListener
    {
        private final JComponent content;
        private final TypedActionContext<PixelDimension> resizeAction;
        private final JComponent window;
        private Dimension startSize = null;
        private Point startPoint = null;

        private ResizeMouseAdapter(JComponent content,
                                   TypedActionContext<PixelDimension> resizeAction,
                                   JComponent window)
        {
            this.content = content;
            this.resizeAction = resizeAction;
            this.window = window;
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            // The press point is taken in the window's parent coordinates because the grip moves
            // as the window grows, so its own coordinates would drift during the drag.
            startSize = content.getSize();
            startPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), window.getParent());
        }

        @Override
        public void mouseMoved(MouseEvent e)
        {

        }

        @Override
        public void mouseDragged(MouseEvent e)
        {
            Point currentPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), window.getParent());
            // The new size is the start size plus the pointer's travel: starting from 300x200,
            // pressed at (500,400) and dragged to (540,380), it applies 340x180.
            int width = startSize.width + (currentPoint.x - startPoint.x);
            int height = startSize.height + (currentPoint.y - startPoint.y);
            resizeAction.apply(new PixelDimension(width, height), "user");
        }
    }
}
