package com.quatetix.mscope.viewer.context.application.impl.ui;

import actiontrigger.Messages;
import actiontrigger.Pair;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.SelectionGroup;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonHost;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBar;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowContainingComponent;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowPosition;
import com.quatetix.mscope.viewer.context.application.impl.ViewerParameter;
import com.quatetix.mscope.viewer.context.application.impl.ViewportLayout;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarComponent;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarImpl;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarLayoutController;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarView;
import com.quatetix.mscope.viewer.context.application.impl.status.StatusBarImpl;
import com.quatetix.mscope.viewer.context.application.impl.status.StatusElementPosition;
import com.quatetix.mscope.viewer.context.application.impl.status.StatusSegment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Main UI for the viewer.
 *
 */
public class ViewerUI extends WindowContainingComponent implements ActionButtonHost {
    private final ComponentDisposables        componentHolder = new ComponentDisposables();
    private final PropertyContainer<ViewerParameter> viewerModel;
    private final SelectionGroup     sidebarModelRight;
    private final StatusBarImpl               statusBar;
    private final ToolBar                     toolBar;
    private final SimpleSidebar                     sidebarLeft;
    private final SidebarComponent                  sidebarRight;
    private JPanel                            jPanelContent;
    private JPanel                            viewportPanel;

    /**
     * Creates a new UI.
     *
     * @param viewerModel     The viewer model to use.
     * @param sidebarModelLeft  left sidebar for the sidebar UI.
     * @param sidebarModelRight right sidebar for the sidebar UI.
     * @param title title passed to the tool bar.
     */
    public ViewerUI(
        PropertyContainer<ViewerParameter> viewerModel,
        SelectionGroup     sidebarModelLeft,
        SelectionGroup     sidebarModelRight,
        String             title
    ) {
        // Gives each named window a fixed place: navigation tool at SE, magnifier at SW, help at
        // the center, stack at S.
        super(
            IterableUtils.mapOf(
                new Pair("navigationTool", WindowPosition.SE),
                new Pair("magnifier",      WindowPosition.SW),
                new Pair("help",           WindowPosition.C),
                new Pair("stack",          WindowPosition.S)
            )
        );

        this.viewerModel       = viewerModel;
        this.sidebarModelRight = sidebarModelRight;
        // componentHolder owns the tool bar, both sidebars and the layout controller, and destroy
        // tears them all down together.
        this.toolBar           = componentHolder.add(
            new ToolBar("viewer.icon.button", new Dimension(32, 32), LookAndFeelStyle.DEFAULT, title)
        );

        // The status bar is not added to componentHolder, so componentHolder.destroy does not
        // reach it.
        this.statusBar    = new StatusBarImpl();
        this.sidebarLeft  = componentHolder.add(new SimpleSidebar(sidebarModelLeft));
        this.sidebarRight = componentHolder.add(
            new SidebarImpl(sidebarModelRight, SwingConstants.RIGHT, Messages.format("viewer.sidebar.right.order", new Object[0]))
        );

        // Runs last because the layout code reads every field assigned above.
        initLayout2();
    }

    /**
     * Detaches listener instances.
     */
    @Override
    public void destroy() {
        // The finally block runs super.destroy even if the teardown throws.
        try {
            SwingUtils.runSafely(
                new Runnable() {
                    @Override
                    public void run() {
                        // Empties the panels and detaches the model observer before
                        // componentHolder destroys the components they held.
                        setLayout(null);
                        removeAll();
                        jPanelContent.setLayout(null);
                        jPanelContent.removeAll();

                        viewerModel.removeObserver(modelObserver);
                        modelObserver = null;
                    }
                }
            );

            componentHolder.destroy();
        } finally {
            super.destroy();
        }
    }

    /**
     * Initializes the user interface.
     */
    private void initLayout2() {
        SwingUtils.runSafely(
            new Runnable() {
                @Override
                public void run() {
                    setLayout(new BorderLayout());
                    jPanelContent = new JPanel(new BorderLayout());
                    viewportPanel = new JPanel();

                    // The controller is registered with componentHolder, so it is destroyed along
                    // with the other components.
                    SidebarLayoutController controller = componentHolder.add(
                        new SidebarLayoutController(sidebarRight, sidebarModelRight)
                    );

                    // The controller gets its viewport container before the first update.
                    controller.setContainer(viewportPanel);
                    controller.update();

                    jPanelContent.add(sidebarLeft, BorderLayout.WEST);
                    jPanelContent.add(toolBar, BorderLayout.NORTH);
                    jPanelContent.add(controller.getComponent(), BorderLayout.CENTER);
                    
                    if(statusBar != null) {
                        jPanelContent.add(statusBar, BorderLayout.SOUTH);
                    }

                    addComponent(jPanelContent);
                    // The observer is added only after viewportPanel exists, because
                    // updateViewports uses it.
                    viewerModel.addObserver(modelObserver);
                    // Builds the first viewport grid from the current parameter value.
                    updateViewports();
                }
            }
        );
    }

    /**
     * Gets the tool bar UI component.
     *
     * @return See description.
     */
    public JComponent initLayout() { return toolBar; }

    /**
     * Adds an action.
     *
     * @param name The name.
     * @param a The action.
     * @return See description.
     */
    @Override
    public Registration addAction(String name, ActionHandler a) { return toolBar.addAction(name, a); }

    /**
     * Adds an action.
     *
     * @param name The name.
     * @param a The action.
     * @param enabled The enabled state source.
     * @return See description.
     */
    @Override
    public Registration addAction(String name, ActionHandler a, ValueSource2<Boolean> enabled) {
        return toolBar.addAction(name, a, enabled);
    }

    /**
     * Adds a repeating action.
     *
     * @param name The name.
     * @param a The action.
     * @param delay The delay.
     * @param interval The interval.
     * @return See description.
     */
    @Override
    public Registration addRepeatingAction(String name, ActionHandler a, int delay, int interval) {
        return toolBar.addRepeatingAction(name, a, delay, interval);
    }

    /**
     * Gets the status bar UI component.
     *
     * @return See description.
     */
    public JComponent getStatusBarComponent() { return statusBar; }

    /**
     * Adds a status element.
     *
     * @param element The element to add.
     * @param position The position to use.
     * @return A registration.
     */
    public Registration addStatusElement(StatusSegment element, StatusElementPosition position) {
        return statusBar.addStatusElement(element, position);
    }

    /**
     * Gets the left sidebar UI component.
     *
     * @return See description.
     */
    public SidebarView getLeftSidebar() { return sidebarLeft; }

    /**
     * Gets the right sidebar UI component.
     *
     * @return See description.
     */
    public SidebarView getRightSidebar() { return sidebarRight; }

    /**
     * Updates the view ports.
     */
    private void updateViewports() {
        // Swing state must be changed on the event dispatch thread. Off it, this method posts
        // itself there and returns.
        if(!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        updateViewports();
                    }
                }
            );

            return;
        }

        ViewportLayout layout = viewerModel.getValue(ViewerParameter.viewportGridParam);

        // Clear the panel before arranging the viewports again.
        viewportPanel.removeAll();

        // Arrange the viewports
        if(layout.getRows() > 0 && layout.getColumns() > 0) {
            // GridLayout fills row by row, and the loops add cells in the same order. For 2 rows
            // and 3 columns, six cells are added, and getCell takes the column first.
            viewportPanel.setLayout(new GridLayout(layout.getRows(), layout.getColumns()));

            for(int row=0; row<layout.getRows(); row++) {
                for(int column=0; column<layout.getColumns(); column++) {
                    viewportPanel.add(layout.getCell(column, row).getComponent(), BorderLayout.CENTER);
                }
            }
        } else {
            // If there are zero rows or zero columns, the panel stays empty and has no layout.
            viewportPanel.setLayout(null);
        }

        revalidate();
    }

    /**
     * Reacts to changes in the viewer model.
     */
    private PropertyHolder<ViewerParameter> modelObserver = new PropertyHolder<ViewerParameter>() {
        @Override
        public void onChanged(PropertyContainer<ViewerParameter> source, PropertyConditions<ViewerParameter> conditions) {
            // Only changes to the viewport grid parameter rebuild the viewports.
            if(conditions.matches(ViewerParameter.viewportGridParam)) {
                updateViewports();
            }
        }
    };
}
