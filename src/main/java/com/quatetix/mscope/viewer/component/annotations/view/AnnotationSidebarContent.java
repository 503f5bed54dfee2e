/*
 * Swing sidebar panel for annotations, with a toolbar at the top, a list view in the centre and a
 * form view at the bottom. All three share the same action builder, and the list and form share
 * the selected-model source. Building is moved onto the event dispatch thread, so when the panel
 * is created from another thread its children appear only after the queued task runs. The toolbar,
 * the list view model and the form view are registered in one disposables collection, which
 * destroy releases. Once the toolbar exists, both size hints take their width from it.
 */
package com.quatetix.mscope.viewer.component.annotations.view;

import actiontrigger.ActionBuilder;
import actiontrigger.ConfirmingAction;
import actiontrigger.Messages;
import actiontrigger.Transformer;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBar;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.listview.AnnotationListView;
import com.quatetix.mscope.viewer.component.annotations.listview.AnnotationListViewModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AnnotationSidebarContent extends JComponent implements SidebarPosition
{
    /** disposables */
    private final ComponentDisposables disposables = new ComponentDisposables();
    /**
     * Stays null until buildContent runs on the event dispatch thread; the size methods check for
     * null because a construction off that thread returns before this is set.
     */
    private JComponent toolbar;

    public AnnotationSidebarContent(final AnnotationModelList models, final ValueSource2<AnnotationModel> selectedModel,
                                    final ActionBuilder<AnnotationAction> actions, final ValueSource2<Boolean> enabled,
                                    final Transformer<AnnotationModel, Boolean> filter, final ValueSource2<Media> mediaProvider,
                                    final boolean grouped) {
        // Depending on the calling thread, this builds the content now or queues it for later.
        buildContent(models, selectedModel, actions, enabled, filter, mediaProvider, grouped);
    }


    @Override
    public void destroy() {
        // Releases only what was added to disposables; the list view itself and the child
        // components are not removed here.
        disposables.destroy();
    }

    /**
     * Constructs the content of this sidebar on the event dispatch thread.
     */
    private void buildContent(
            final AnnotationModelList models,
            final ValueSource2<AnnotationModel> selectedModel,
            final ActionBuilder<AnnotationAction> actions,
            final ValueSource2<Boolean> enabled, final Transformer<AnnotationModel,
            Boolean> filter, final ValueSource2<Media> mediaProvider,
            final boolean grouped) {
        // Off the event dispatch thread, the same arguments are queued through invokeLater and
        // this call returns; the queued call passes this check and does the building, since Swing
        // components must be changed on that thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    buildContent(models, selectedModel,
                            actions, enabled, filter, mediaProvider, grouped);
                }
            });
            return;
        }

        setLayout(new BorderLayout());

        toolbar = createToolbar(actions, enabled);
        add(toolbar, BorderLayout.NORTH);

        // The list view model is registered for disposal and receives the filter that decides
        // which models it lists.
        final AnnotationListViewModel listViewModel =
                disposables.add(new AnnotationListViewModel(models, selectedModel, enabled, filter));
        // The list view is not registered in disposables, and it uses the same action builder as
        // the toolbar.
        final AnnotationListView listView = new AnnotationListView(listViewModel, actions, grouped);
        add(listView, BorderLayout.CENTER);

        // The form view gets the selected-model source, the media source and the actions, and is
        // registered for disposal.
        final AnnotationFormView formView = disposables.add(new AnnotationFormView(selectedModel, mediaProvider, actions));
        add(formView, BorderLayout.SOUTH);
    }

    /**
     * Creates the toolbar to manipulate annotations.
     *
     * @param actions actions
     * @param enabled supplier whether the toolbar shall be enabled
     * @return the toolbar
     */
    private JComponent createToolbar(final ActionBuilder<AnnotationAction> actions, final ValueSource2<Boolean> enabled) {
        // Every toolbar button uses this fixed 22 by 22 size.
        final Dimension buttonSize = new Dimension(22, 22);
        final ToolBar toolbar = disposables.add(new ToolBar("viewer.icon.button.annotation", buttonSize, LookAndFeelStyle.TOOLBAR,
                Messages.format("viewer.annotation.toolbar.order", new Object[0])));

        // GLOBAL ACTIONS
        toolbar.addAction("editSelected", actions.createEnumAction(AnnotationAction.editSelectedAction));
        // Only the delete action is wrapped in ConfirmingAction; the others are added directly.
        toolbar.addAction("deleteSelected", new ConfirmingAction(actions.createEnumAction(AnnotationAction.deleteSelectedAction)));

        toolbar.addAction("saveAll", actions.createEnumAction(AnnotationAction.saveAllModifiedAction));
        toolbar.addAction("export", actions.createEnumAction(AnnotationAction.exportToCsvFileUserAction));
        toolbar.addAction("copy", actions.createEnumAction(AnnotationAction.copyAction));
        toolbar.addAction("paste", actions.createEnumAction(AnnotationAction.pasteAction));
        // Only the reorder button is given the enabled source; the other buttons receive no such
        // source.
        toolbar.addAction("reorder", actions.createEnumAction(AnnotationAction.toggleReorderingAction), enabled);
        toolbar.addAction("newGroup", actions.createEnumAction(AnnotationAction.createGroupAction));

        // ANNOTATION TYPES
        toolbar.addAction("dot", actions.createEnumAction(AnnotationAction.createDotAnnotationAction));
        toolbar.addAction("arrow", actions.createEnumAction(AnnotationAction.createArrowAnnotationAction));
        toolbar.addAction("oval", actions.createEnumAction(AnnotationAction.createOvalAnnotationAction));
        toolbar.addAction("rectangle", actions.createEnumAction(AnnotationAction.createRectangularAnnotationAction));
        toolbar.addAction("polygon", actions.createEnumAction(AnnotationAction.createPolygonAnnotationAction));
        toolbar.addAction("polyline", actions.createEnumAction(AnnotationAction.createPolylineAnnotationAction));
        toolbar.addAction("counting", actions.createEnumAction(AnnotationAction.createCountingAnnotationAction));
        toolbar.addAction("tape", actions.createEnumAction(AnnotationAction.createTapeAnnotationAction));

        // The toolbar is wrapped in a horizontal box panel with 5 pixels of empty border above and
        // below; this wrapper is what gets stored in the toolbar field and measured by the size
        // methods.
        final JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
        result.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        result.add(toolbar);
        return result;
    }

    @Override
    public boolean isExpandable() {
        return true;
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


    @Override
    public Dimension getMinimumSize() {
        // Takes the width from the toolbar wrapper's minimum so the sidebar is never narrower than
        // its buttons, and keeps the height from the superclass.
        final Dimension d = super.getMinimumSize();
        if (toolbar != null) {
            return new Dimension(toolbar.getMinimumSize().width, d.height);
        }
        return d;
    }

    @Override
    public Dimension getPreferredSize() {
        // The preferred width also uses the toolbar's minimum width rather than its preferred
        // width, so the preferred and minimum widths match; the height comes from the superclass's
        // preferred size.
        final Dimension d = super.getPreferredSize();
        if (toolbar != null) {
            return new Dimension(toolbar.getMinimumSize().width, d.height);
        }
        return d;
    }

}
