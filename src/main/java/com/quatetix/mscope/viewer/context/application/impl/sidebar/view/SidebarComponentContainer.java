/*
 * Wraps one sidebar content in a panel, with a bold title above it taken from its selectable
 * entry. The panel observes that entry to keep the title, the tooltip and its own visibility in
 * step with it. The constructor registers the observer, applies the entry's current state once and
 * activates the content, and destroy() removes the observer and deactivates the content. A null
 * entry gives an empty title, no tooltip and a visible panel.
 */
package com.quatetix.mscope.viewer.context.application.impl.sidebar.view;

import actiontrigger.Observer2;
import actiontrigger.Selectable;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows a sidebar content under the title of its entry; hidden while the entry is disabled.
 */
public class SidebarComponentContainer extends JComponent implements Destroyable, Observer2<Selectable>
{
    private final SidebarPosition content;
    private final Selectable entry;
    private final JLabel title = new JLabel();

    public SidebarComponentContainer(SidebarPosition content, Selectable entry)
    {
        this.content = content;
        this.entry = entry;
        setLayout(new BorderLayout());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        title.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(title, BorderLayout.NORTH);
        add(content.getView(), BorderLayout.CENTER);
        if (entry != null)
        {
            entry.addObserver(this);
        }
        // Applies the entry's name, tooltip and enabled state at once rather than waiting for the
        // first change notice.
        onChanged(entry);
        // The content is activated only after its view has been added under the title.
        content.activate();
    }

    /**
     * A content that isn't expandable shows all its rows, whatever smaller size it asks for; the expandable
     * contents share the rest of the sidebar.
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        Component view = content.getView();
        // The view's own preferred height can be less than what its layout needs for all its rows;
        // the shortfall is added. For example, a view that asks for 100 while its layout needs 160
        // adds 60 to this panel's height. A view that is not a Container, or that has no layout,
        // is left as it is.
        if (!content.isExpandable() && view instanceof Container && ((Container) view).getLayout() != null)
        {
            size.height += Math.max(0, ((Container) view).getLayout().preferredLayoutSize((Container) view).height
                    - view.getPreferredSize().height);
        }
        return size;
    }

    @Override
    public Dimension getMaximumSize()
    {
        // A content that is not expandable has its maximum height capped at its preferred height,
        // so a parent that honours maximum sizes does not stretch it; the width limit stays the
        // one inherited.
        return content.isExpandable() ? super.getMaximumSize() : new Dimension(super.getMaximumSize().width, getPreferredSize().height);
    }

    @Override
    public void onChanged(Selectable value)
    {
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                // The entry is read again on each notice, so a renamed or re-enabled entry is
                // picked up; the value passed in is not used.
                title.setText(entry != null ? entry.getName2() : "");
                title.setToolTipText(entry != null ? entry.getTooltip() : null);
                setVisible(entry == null || entry.isEnabled());
            }
        });
    }

    @Override
    public void destroy()
    {
        // The observer is removed before the content is deactivated.
        if (entry != null)
        {
            entry.removeObserver(this);
        }
        content.deactivate();
    }
}
