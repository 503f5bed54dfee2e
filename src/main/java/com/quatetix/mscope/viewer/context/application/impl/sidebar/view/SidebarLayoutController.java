/*
 * Puts the sidebar at the east edge of a BorderLayout panel and the component given to
 * setContainer in its centre. Each notice from the selection group calls update(), which shows the
 * sidebar while group.isActive() and hides it otherwise. Until the first update, the sidebar keeps
 * whatever visibility its component already has.
 */
package com.quatetix.mscope.viewer.context.application.impl.sidebar.view;

import actiontrigger.Observer2;
import actiontrigger.SelectionGroup;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lays out the viewports with a sidebar beside them; the sidebar shows while its selection group is active.
 */
public class SidebarLayoutController implements Destroyable, Observer2<SelectionGroup>
{
    private final SidebarComponent sidebar;
    private final SelectionGroup group;
    private final JPanel panel = new JPanel(new BorderLayout());

    public SidebarLayoutController(SidebarComponent sidebar, SelectionGroup group)
    {
        this.sidebar = sidebar;
        this.group = group;
        panel.add(sidebar.getComponent(), BorderLayout.EAST);
        group.addObserver(this);
    }

    /**
     * @param container what the sidebar is shown beside
     */
    public void setContainer(JComponent container)
    {
        // BorderLayout lays out only the last component added to the centre.
        panel.add(container, BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    /**
     * Shows or hides the sidebar after its group.
     */
    public void update()
    {
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                boolean visible = group.isActive();
                // The visibility is compared first, so the panel is revalidated only when the
                // visibility actually changes.
                if (sidebar.getComponent().isVisible() != visible)
                {
                    sidebar.getComponent().setVisible(visible);
                    panel.revalidate();
                }
            }
        });
    }

    @Override
    public void onChanged(SelectionGroup value)
    {
        update();
    }

    @Override
    public void destroy()
    {
        group.removeObserver(this);
        // Only the observer and the panel's children are removed; the sidebar itself is not
        // destroyed here.
        panel.removeAll();
    }
}
