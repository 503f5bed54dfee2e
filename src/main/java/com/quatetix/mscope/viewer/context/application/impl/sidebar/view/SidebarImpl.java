/*
 * Builds a tabbed sidebar from contents registered by id, each wrapped in a
 * SidebarComponentContainer inside its own scroll pane. Each registration or unregistration
 * rebuilds all the tabs in orderedIds() order. That same order maps tab indexes to ids in both
 * directions: showSelected() turns the group's selection into a tab, and stateChanged() turns a
 * chosen tab into group.select. The updating flag keeps the tab changes made by rebuild() and
 * showSelected() from being sent back to the group as selections.
 */
package com.quatetix.mscope.viewer.context.application.impl.sidebar.view;

import actiontrigger.Observer2;
import actiontrigger.SelectionGroup;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A sidebar that shows one content at a time, under tabs: the contents of the entries of a selection
 * group, in the configured order (ids separated by ';' or ','; unlisted ones come last). Choosing a tab
 * selects the entry, and selecting an entry shows its tab.
 */
public class SidebarImpl extends JTabbedPane implements SidebarComponent, Observer2<SelectionGroup>, ChangeListener
{
    private final SelectionGroup group;
    private final List<String> order;
    private final Map<String, SidebarComponentContainer> contents = new LinkedHashMap<>();
    private SidebarComponentContainer shown;
    private boolean updating;

    /**
     * @param swingSide the side of the window the sidebar is on; its tabs are on top, leaving the contents
     *                  the sidebar's width
     */
    public SidebarImpl(SelectionGroup group, int swingSide, String order)
    {
        super(TOP);
        this.group = group;
        // The configured ids are split on ';' or ',' with the spaces around them. For example " a
        // ; b,c " gives [a, b, c]. A blank order gives an empty list, so the registration order
        // alone decides.
        this.order = MediaStrings.isBlank(order) ? new ArrayList<String>() : Arrays.asList(order.trim().split("\\s*[;,]\\s*"));
        group.addObserver(this);
        addChangeListener(this);
    }

    @Override
    public JComponent getComponent()
    {
        return this;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // The width is fixed at 300 whatever the tabs ask for; only the height comes from the
        // tabbed pane.
        return new Dimension(300, super.getPreferredSize().height);
    }

    @Override
    public Registration createView(final String id, SidebarPosition position)
    {
        // NONE and contents anchored at HIDDEN (EMPTY) get no tab, and the caller receives
        // Registration.NONE.
        if (position == SidebarPosition.NONE || position.getAnchor() == HIDDEN)
        {
            return Registration.NONE;
        }
        // The container is built at once and starts observing the group's item for this id; a
        // missing item gives it an empty title.
        final SidebarComponentContainer container = new SidebarComponentContainer(position, group.getItem(id));
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                contents.put(id, container);
                rebuild();
            }
        });
        return new Registration()
        {
            @Override
            public void unregister()
            {
                SwingUtils.runSafely(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Unregistering removes the id, destroys its container and rebuilds the
                        // tabs without it.
                        contents.remove(id);
                        container.destroy();
                        rebuild();
                    }
                });
            }
        };
    }

    /**
     * Lists the registered ids that appear in the configured order first, in that order, then the
     * other registered ids in their registration order. For example, order [b, a] with contents a,
     * c, b gives [b, a, c].
     */
    private List<String> orderedIds()
    {
        List<String> ids = new ArrayList<>();
        for (String id : order)
        {
            if (contents.containsKey(id))
            {
                ids.add(id);
            }
        }
        for (String id : contents.keySet())
        {
            if (!ids.contains(id))
            {
                ids.add(id);
            }
        }
        return ids;
    }

    private void rebuild()
    {
        // removeAll() and addTab() fire change events; the flag makes stateChanged() ignore them.
        updating = true;
        try
        {
            removeAll();
            for (String id : orderedIds())
            {
                SidebarComponentContainer container = contents.get(id);
                // A tab is titled with the item's name, or with the id when the group has no item
                // for it.
                String title = group.getItem(id) != null ? group.getItem(id).getName2() : id;
                addTab(title, new JScrollPane(container));
            }
        }
        finally
        {
            updating = false;
        }
        // After a rebuild the tab of the group's selected entry is selected again.
        showSelected();
    }

    private void showSelected()
    {
        List<String> ids = orderedIds();
        // A selection that has no registered content gives -1, and the current tab is left as it
        // is.
        int index = ids.indexOf(group.getSelected());
        updating = true;
        try
        {
            if (index >= 0 && index != getSelectedIndex())
            {
                setSelectedIndex(index);
            }
        }
        finally
        {
            updating = false;
        }
        // shown records the container of the selected tab, or null when no tab matches the
        // selection.
        SidebarComponentContainer selected = index >= 0 ? contents.get(ids.get(index)) : null;
        if (selected != shown)
        {
            shown = selected;
        }
    }

    @Override
    public void onChanged(SelectionGroup value)
    {
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                showSelected();
            }
        });
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        int index = getSelectedIndex();
        List<String> ids = orderedIds();
        // Reacts only to tab changes that were not made by this class, and not while there are no
        // tabs (index -1).
        if (!updating && index >= 0 && index < ids.size())
        {
            group.select(ids.get(index));
        }
    }

    @Override
    public void destroy()
    {
        // Stops listening first, then destroys each container and empties both the map and the
        // tabs.
        group.removeObserver(this);
        removeChangeListener(this);
        for (SidebarComponentContainer container : contents.values())
        {
            container.destroy();
        }
        contents.clear();
        removeAll();
    }
}
