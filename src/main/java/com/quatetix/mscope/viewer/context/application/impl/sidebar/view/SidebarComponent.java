package com.quatetix.mscope.viewer.context.application.impl.sidebar.view;

import com.quatetix.mscope.common.Destroyable;

import javax.swing.JComponent;

/**
 * A sidebar that is a component of the viewer's window.
 */
public interface SidebarComponent extends SidebarView, Destroyable
{
    JComponent getComponent();
}
