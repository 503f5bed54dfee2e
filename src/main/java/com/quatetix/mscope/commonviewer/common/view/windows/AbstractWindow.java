/*
 * Frames a content component as an in-app window. A 20-pixel header with a branding icon, the
 * model's name and a close icon sits above the content, all inside a black line border. Subclasses
 * build their content and pass it to attachContent, which lays out the header and starts listening
 * to the WindowInfo model and the close action; destroy undoes both and drops the component
 * references. Model events refresh the title, tooltip and visibility, and close-action changes
 * refresh the close icon. An application-wide AWT mouse listener makes the window opaque while the
 * pointer is over it and brings it to the front on clicks; dragging the header moves the window
 * and reports drag start and end to the WindowManager.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import actiontrigger.Messages;
import actiontrigger.Observer2;
import actiontrigger.ThreadSafeHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.BackgroundPainter;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.listener.ComponentDragListener;
import com.quatetix.mscope.commonviewer.common.view.listener.MouseListenerFactory;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

abstract class AbstractWindow extends JPanel implements Destroyable, ModelListener, WindowHandle, AWTEventListener
{
    /**
     * Both icons are resolved once per class, from message keys through MediaResources, and shared
     * by every window.
     */
    private static final Icon brandingIcon =
            new ImageIcon(MediaResources.getResource(Messages.format("config.img.branding.aurora.bullseye12x12")));

    private static final Icon closeIcon =
            new ImageIcon(MediaResources.getResource(Messages.format("config.img.window.close")));

    private final WindowInfo model;
    private final WindowManager windowContainer;
    private final String identifier;
    private final ActionHandler windowCloseAction;

    /**
     * Header parts exist only between buildHeader and destroy, so readers copy them to locals and
     * null-check them.
     */
    private JComponent headerPanel;
    private JLabel headerLabel;
    private JLabel closeLabel;

    private JComponent content;

    AbstractWindow(String identifier,
                   WindowInfo model,
                   ActionHandler windowCloseAction,
                   WindowManager windowContainer)
    {
        this.identifier = identifier;
        this.model = model;
        this.windowCloseAction = windowCloseAction;
        this.windowContainer = windowContainer;
    }

    /**
     * Called by the subclass constructor once its own fields are set, since building the content
     * can need them; content must be stored before buildHeader places it in the center.
     */
    protected void attachContent(JComponent content)
    {
        this.content = content;
        buildHeader();
        model.addListener(this);
        windowCloseAction.addObserver(closeActionObserver);
    }

    @Override
    public void destroy()
    {
        // Runs through SwingUtils.runSafely, like buildHeader. Removing the Toolkit listener
        // matters: Toolkit keeps a reference to each registered AWT event listener, so without
        // this step the window would go on receiving every mouse event in the application.
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                AbstractWindow.this.setLayout(null);
                AbstractWindow.this.removeAll();
                AbstractWindow.this.model.removeListener(AbstractWindow.this);
                AbstractWindow.this.windowCloseAction.removeObserver(closeActionObserver);
                closeActionObserver = null;
                Toolkit.getDefaultToolkit().removeAWTEventListener(AbstractWindow.this);
                AbstractWindow.this.content = null;
                AbstractWindow.this.headerPanel = null;
                AbstractWindow.this.headerLabel = null;
                AbstractWindow.this.closeLabel = null;
            }
        });
    }

    private void buildHeader()
    {
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                // The window puts the content in the center and the header to the north; the
                // header's own border layout holds the branding to the west, the title in the
                // center and the close label to the east.
                AbstractWindow.this.setLayout(new BorderLayout());
                AbstractWindow.this.setOpaque(false);
                AbstractWindow.this.setBorder(BorderFactory.createLineBorder(Color.BLACK));

                JComponent content = AbstractWindow.this.content;
                if (content != null)
                {
                    AbstractWindow.this.add(content, BorderLayout.CENTER);
                }
                AbstractWindow.this.headerPanel = new HeaderPanel();
                JLabel branding = new JLabel(brandingIcon);
                branding.setOpaque(false);
                branding.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                headerPanel.add(branding, BorderLayout.WEST);
                AbstractWindow.this.headerLabel = new JLabel();
                AbstractWindow.this.headerLabel.setOpaque(false);
                AbstractWindow.this.headerLabel.setFont(
                        AbstractWindow.this.headerLabel.getFont().deriveFont(Font.BOLD).deriveFont(12f));
                headerPanel.add(AbstractWindow.this.headerLabel, BorderLayout.CENTER);
                AbstractWindow.this.closeLabel = new JLabel();
                AbstractWindow.this.closeLabel.setOpaque(false);
                AbstractWindow.this.closeLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                AbstractWindow.this.closeLabel.addMouseListener(
                        MouseListenerFactory.forAction(windowCloseAction));
                headerPanel.add(AbstractWindow.this.closeLabel, BorderLayout.EAST);

                // ComponentDragListener moves the window; the overrides add the window-manager
                // notices, startDrag on each drag event and endDrag on release.
                ComponentDragListener dragListener = new ComponentDragListener(AbstractWindow.this)
                {

                    @Override
                    public void mouseDragged(MouseEvent e)
                    {
                        super.mouseDragged(e);

                        windowContainer.startDrag(AbstractWindow.this);
                    }

                    @Override
                    public void mouseReleased(MouseEvent e)
                    {
                        super.mouseReleased(e);
                        windowContainer.endDrag(AbstractWindow.this);
                    }
                };
                
                headerPanel.addMouseListener(dragListener);
                headerPanel.addMouseMotionListener(dragListener);

                AbstractWindow.this.add(headerPanel, BorderLayout.NORTH);
                // Registered with the Toolkit rather than on this panel, so mouse events that
                // Swing delivers to child components still reach eventDispatched.
                Toolkit.getDefaultToolkit().addAWTEventListener(AbstractWindow.this,
                        AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
                // The first refresh fills in the title, tooltip, visibility and close icon from
                // the current model and action state.
                refreshHeader();
                refreshCloseLabel();
            }
        });
    }

    @Override
    public String getIdentifier()
    {
        return identifier;
    }

    @Override
    public void onModelEvent(ModelEvent c)
    {
        refreshHeader();
    }

    /**
     * Fields are copied to locals so the null check and the use see the same reference. Visibility
     * follows model.isOn only when it differs from the current state, and a window that has just
     * turned on is brought to the front; revalidate runs either way, since a new title can change
     * the layout.
     */
    private void refreshHeader()
    {
        JLabel headerLabel = this.headerLabel;
        if (headerLabel != null)
        {
            headerLabel.setText(model.getName());
        }

        JComponent headerPanel = this.headerPanel;
        if (headerPanel != null)
        {
            headerPanel.setToolTipText(model.getDescription());
        }

        boolean visible = isVisible();
        boolean on = model.isOn();
        if (visible != on)
        {
            setVisible(on);
            if (on)
            {
                windowContainer.bringToFront(this);
            }
        }
        revalidate();
    }

    /**
     * The close icon shows only while the close action is active for "user"; otherwise the label
     * stays with no icon, and its tooltip always comes from the action's "user" localization.
     */
    private void refreshCloseLabel()
    {
        JLabel closeLabel = this.closeLabel;
        if (closeLabel != null)
        {
            closeLabel.setIcon(windowCloseAction.isActive("user") ? closeIcon : null);
            closeLabel.setToolTipText(windowCloseAction.localize("user"));
        }
    }

    /**
     * Receives mouse events from the whole application. hit means the event point, converted into
     * this window's coordinates, lies inside its bounds; for a 200x100 window, (199,99) is a hit
     * and (200,50) is not.
     */
    @Override
    public void eventDispatched(AWTEvent event)
    {
        if (event instanceof MouseEvent)
        {
            if (event.getSource() instanceof Component)
            {
                MouseEvent mouseEvent = (MouseEvent) event;
                Point mousePoint =
                        SwingUtilities.convertPoint((Component) mouseEvent.getSource(), mouseEvent.getPoint(), this);

                boolean hit = mousePoint.x >= 0 && mousePoint.x < getWidth() &&
                              mousePoint.y >= 0 && mousePoint.y < getHeight();
                Container windowContainer = getParent();
                // getButton() is 0 for events with no button, so plain moves never raise the
                // window. Several overlapping windows can each report a hit, so only the one that
                // owns the deepest component at that point in the parent is brought to the front.
                // The local windowContainer is the Swing parent, while the WindowManager field is
                // reached through this.
                if (hit && mouseEvent.getButton() > 0 && windowContainer != null)
                {
                    Point containerPoint =
                            SwingUtilities.convertPoint(
                                    (Component) mouseEvent.getSource(), mouseEvent.getPoint(), windowContainer);
                    Component deepComponent = SwingUtilities.getDeepestComponentAt(windowContainer,
                                                                                   containerPoint.x, containerPoint.y);
                    if (deepComponent != null && SwingUtilities.isDescendingFrom(deepComponent, this))
                    {
                        this.windowContainer.bringToFront(this);
                    }
                }
                // Opacity doubles as a hover state: opaque while the pointer is inside, painted by
                // BackgroundPainter otherwise; setOpaque and repaint run only when the state
                // changes.
                if (hit != isOpaque())
                {
                    setOpaque(hit);
                    repaint();
                }
            }
        }
    }

    /**
     * Passes the setting to the content so it and the frame switch together; content is null
     * before attachContent and after destroy.
     */
    @Override
    public void setOpaque(boolean opaque)
    {
        JComponent content = this.content;
        if (content != null)
        {
            content.setOpaque(opaque);
        }
        super.setOpaque(opaque);
    }

    @Override
    public JComponent asComponent()
    {
        return this;
    }

    @Override
    public String toString()
    {
        return "Window " + identifier;
    }

    /**
     * When not opaque, BackgroundPainter fills the background first, and the normal paint then
     * skips its own fill.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        if (!isOpaque())
        {
            BackgroundPainter.paint(getBackground(), getSize(), (Graphics2D) g);
        }
        super.paintComponent(g);
    }

    /**
     * handleOnEdt forwards each action change to refreshCloseLabel.
     */
    private Observer2<ActionContext> closeActionObserver = new ThreadSafeHandler()
    {
        protected void onActionChanged(ActionContext value)
        {
            refreshCloseLabel();
        }

        @Override
        protected void handleOnEdt(Object value)
        {
            onActionChanged((ActionContext) value);
        }
    };

    /**
     * Height is pinned at 20 for the preferred, minimum and maximum sizes, with the width taken
     * from the preferred layout width.
     */
    private static class HeaderPanel extends JPanel
    {
        HeaderPanel()
        {
            super(new BorderLayout());
        }

        @Override
        public Dimension getPreferredSize()
        {
            return new Dimension(super.getPreferredSize().width, 20);
        }

        @Override
        public Dimension getMinimumSize()
        {
            return new Dimension(super.getPreferredSize().width, 20);
        }

        @Override
        public Dimension getMaximumSize()
        {
            return new Dimension(super.getPreferredSize().width, 20);
        }

        /**
         * Paints a vertical gradient from light gray to gray on a copy of the graphics. Opacity is
         * then turned off for the super call, so the UI delegate does not fill the background over
         * the gradient, and turned back on afterwards.
         */
        @Override
        protected void paintComponent(Graphics g)
        {
            Graphics2D copy = (Graphics2D) g.create();
            copy.setPaint(new GradientPaint(0, 0, Color.LIGHT_GRAY, 0, getSize().height, Color.GRAY));
            copy.fillRect(0, 0, getSize().width, getSize().height);
            copy.dispose();
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
        }
    }
}
