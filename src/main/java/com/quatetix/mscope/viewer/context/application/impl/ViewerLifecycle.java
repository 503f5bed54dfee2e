/*
 * Adapts a selection group and a sidebar view to Lifecycle. Pages are selected by name in the
 * group, visibility is the group's active flag, and show sets that flag. Creating a sidebar view
 * registers the selectable with the group and creates the matching view in the sidebar, returning
 * both registrations as one composite.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.Selectable;
import actiontrigger.SelectionRegistrar;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarView;
import com.quatetix.mscope.viewer.lifecycle.Lifecycle;

class ViewerLifecycle implements Lifecycle
{
    private SelectionRegistrar viewerTabs;
    private SidebarView sidebar;

    ViewerLifecycle(SelectionRegistrar viewerTabs, SidebarView sidebar)
    {
        this.viewerTabs = viewerTabs;
        this.sidebar = sidebar;
    }

    @Override
    public Registration createSidebarView
            (
                    Selectable selectable,
                    SidebarPosition position
            )
    {
        // A null sidebar fails here, before anything is registered with the group.
        if (this.sidebar == null)
        {
            throw new RuntimeException("Sidebar has not been set yet.");
        }

        // The selectable is registered with the group before its view is created, and the
        // composite bundles both registrations so they can be undone together.
        return new Registration.Composite
                (
                        viewerTabs.register(selectable),
                        this.sidebar.createView(selectable.getName(), position)
                );
    }


    @Override
    public void switchPage(String page)
    {
        viewerTabs.select(page);
    }

    @Override
    public boolean isVisible()
    {
        return viewerTabs.isActive();
    }

    @Override
    public void show()
    {
        viewerTabs.setActive(true);
    }
}
