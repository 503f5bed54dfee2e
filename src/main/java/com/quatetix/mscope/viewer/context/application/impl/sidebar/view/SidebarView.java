package com.quatetix.mscope.viewer.context.application.impl.sidebar.view;

import com.quatetix.mscope.common.Registration;

/**
 * A sidebar that shows the contents of the components.
 */
public interface SidebarView
{
    /**
     * The anchor of a content that is kept out of sight.
     */
    Object HIDDEN = new Object();

    /**
     * Shows a content in the sidebar under the id of its entry in the sidebar's selection group.
     *
     * @return removes the content
     */
    Registration createView(String id, SidebarPosition position);
}
