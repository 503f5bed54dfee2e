/*
 * Sidebar panel showing two sortable attribute tables split vertically, below a headline holding a
 * single button. The upper table shows the mscope attributes, with cell selection and the update
 * action; the lower table shows the image attributes and uses a no-op action. Building and
 * teardown of the Swing children go through SwingUtils.runSafely, and destroy removes the children
 * before releasing the disposables.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.Messages;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleActionNoParamButton;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

class AttributeSidebarView extends JComponent implements SidebarPosition
{
    /** disposables */
    private final ComponentDisposables disposables = new ComponentDisposables();

    private final AttributesViewModel viewModel;
    /**
     * Passed only to the upper table, so edits in the lower table trigger no update.
     */
    private final TypedActionContext<NamedValue> updateAction;

    public AttributeSidebarView(final AttributesViewModel viewModel,
                                final TypedActionContext<NamedValue> updateAction, final ActionHandler actionHandler) {
        this.viewModel = viewModel;
        this.updateAction = updateAction;
        buildView(actionHandler);
    }

    @Override
    public void destroy() {
        // The children are removed and the layout is dropped before the disposables are released.
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                removeAll();
                setLayout(null);
            }
        });

        // Releases the headline button and both tables registered during building.
        disposables.destroy();
    }

    private void buildView(final ActionHandler actionHandler) {
        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                setLayout(new BorderLayout());

                final JPanel headline = new JPanel(new BorderLayout());
                // The single action button sits at the right edge of the headline.
                headline.add(disposables.add(new SimpleActionNoParamButton(actionHandler)), BorderLayout.EAST);
                add(headline, BorderLayout.NORTH);

                final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
                final SortableTableComponent mscopeTable = disposables.add(new SortableTableComponent(
                        Messages.format("viewer.views.tools.attributes.mscope", new Object[0]),
                    AttributeParameter.mscopeAttributesProperty, viewModel, updateAction));
                // Only the mscope table gets cell selection.
                mscopeTable.setCellSelection(true);
                splitPane.setTopComponent(mscopeTable);
                // The image table gets TypedActionContext.noOp, so its edits do nothing.
                splitPane.setBottomComponent(disposables.add(new SortableTableComponent(
                        Messages.format("viewer.views.tools.attributes.image", new Object[0]),
                    AttributeParameter.imageAttributesProperty, viewModel, TypedActionContext.noOp)));
                // The width is fixed at 200, and the height is this component's preferred height
                // at the time of building.
                splitPane.setPreferredSize(new Dimension(200, getPreferredSize().height));
                // A weight of 0.5 shares extra height equally between the two tables when the pane
                // is resized.
                splitPane.setResizeWeight(0.5);
                splitPane.setBorder(null);

                add(splitPane, BorderLayout.CENTER);
            }
        });
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void activate() {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public Component getView() {
        return this;
    }
}
