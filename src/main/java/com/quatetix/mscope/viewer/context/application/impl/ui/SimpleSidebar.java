/*
 * Stacks sidebar views in a vertical column with a fixed width of 300 pixels, and hides the whole
 * column while its SelectionGroup reports itself inactive. The constructor builds the layout first
 * and then registers an observer on the group; every change the observer receives re-reads
 * isActive and toggles visibility. createView adds one container per accepted position and returns
 * a Registration that destroys and removes that container again, while destroy detaches the
 * observer and empties the component.
 */
package com.quatetix.mscope.viewer.context.application.impl.ui;

import actiontrigger.Observer2;
import actiontrigger.SelectionGroup;
import actiontrigger.ThreadSafeHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarComponentContainer;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarView;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * UI for the sidebar.
 *
 */
public class SimpleSidebar extends JComponent implements Destroyable, SidebarView {
    /**
     * Supplies both the visibility flag and the items looked up by id in createView.
     */
    private final SelectionGroup sidebarModel;

    /**
     * Creates a new sidebar UI.
     */
    public SimpleSidebar(SelectionGroup sidebarModel) {
        this.sidebarModel = sidebarModel;
        
        // Layout comes before the observer is registered, so the first visibility is set by
        // initLayout and every later one by the observer.
        initLayout();
        sidebarModel.addObserver(sidebarObserver);
    }

    /**
     * Detaches listener instances.
     */
    @Override
    public void destroy() {
        // Teardown goes through runSafely like initLayout; the observer is removed before the
        // field is nulled, then children and layout are dropped.
        SwingUtils.runSafely(
            new Runnable() {
                @Override
                public void run() {
                    sidebarModel.removeObserver(sidebarObserver);
                    sidebarObserver = null;
                    removeAll();
                    setLayout(null);
                }
            }
        );
    }

    /**
     * Initializes the user interface.
     */
    private void initLayout() {
        SwingUtils.runSafely(
            new Runnable() {
                @Override
                public void run() {
                    setLayout(new BoxLayout(SimpleSidebar.this, BoxLayout.PAGE_AXIS));
                    setVisible(sidebarModel.isActive());
                    setBorder(BorderFactory.createEtchedBorder());
                }
            }
        );
    }

    /**
     * Returns the preferred size.
     *
     * @return See description.
     */
    @Override
    public Dimension getPreferredSize() {
        // Width is pinned at 300 in preferred, minimum and maximum size while height follows the
        // BoxLayout's own result, so a parent layout can only stretch the sidebar vertically.
        return new Dimension(300, super.getPreferredSize().height);
    }

    /**
     * Returns the minimum size.
     *
     * @return See description.
     */
    @Override
    public Dimension getMinimumSize() {
        return new Dimension(300, super.getMinimumSize().height);
    }

    /**
     * Returns the maximum size.
     *
     * @return See description.
     */
    @Override
    public Dimension getMaximumSize() {
        return new Dimension(300, super.getMaximumSize().height);
    }

    @Override
    public Registration createView(String id, SidebarPosition position) {
        // Positions that are NONE or anchored as hidden get Registration.NONE and add no
        // component.
        if(position == SidebarPosition.NONE || position.getAnchor() == HIDDEN) { return Registration.NONE; }

        // The container wraps the group's item for this id; each call adds a further container
        // below the earlier ones on the page axis.
        final SidebarComponentContainer container = new SidebarComponentContainer(position, sidebarModel.getItem(id));
        add(container);

        // Unregister destroys the container before removing it from this component.
        return new Registration() {
            @Override
            public void unregister() {
                container.destroy();
                remove(container);
            }
        };
    }

    /**
     * Listener for item changes.
     */
    private Observer2<SelectionGroup> sidebarObserver = new ThreadSafeHandler() {
        /**
         * Handles modifications to the sidebar content.
         *
         * @param t The sidebar to use.
         */
        protected void onChanged(SelectionGroup t) {
            // Visibility comes from the stored group, not from the argument passed in.
            setVisible(sidebarModel.isActive());
        }

        // Forwards the handler's value to onChanged, cast to SelectionGroup.
        @Override
        protected void handleOnEdt(Object value) {
            onChanged((SelectionGroup) value);
        }
    };
}
