package com.quatetix.mscope.viewer.context.application.impl.sidebar.view;

import com.quatetix.mscope.common.Destroyable;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * The content that a component shows in a sidebar.
 */
public interface SidebarPosition extends Destroyable
{
    /**
     * No content: nothing is added to the sidebar.
     */
    SidebarPosition NONE = new EmptyContent();

    /**
     * A content with nothing to show; it is registered but kept out of sight.
     */
    SidebarPosition EMPTY = new EmptyContent();

    /**
     * @return true if the content may take all the height the sidebar has
     */
    boolean isExpandable();

    /**
     * The content is shown.
     */
    void activate();

    /**
     * The content is no longer shown.
     */
    void deactivate();

    Component getView();

    /**
     * @return where the content is anchored; {@link SidebarView#HIDDEN} keeps it out of sight
     */
    default Object getAnchor()
    {
        return this == EMPTY ? SidebarView.HIDDEN : this;
    }

    final class EmptyContent implements SidebarPosition
    {
        private EmptyContent()
        {
        }

        @Override
        public boolean isExpandable()
        {
            return false;
        }

        @Override
        public void activate()
        {
        }

        @Override
        public void deactivate()
        {
        }

        @Override
        public Component getView()
        {
            return new JPanel();
        }

        @Override
        public void destroy()
        {
        }
    }
}
