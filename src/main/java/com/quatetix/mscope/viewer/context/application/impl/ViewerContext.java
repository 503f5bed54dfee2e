/*
 * Assembles the viewer sub-application and owns its lifetime. The constructor creates, in order,
 * the parameter model, the sidebar groups, the UI, the media set source and loader, and the
 * application context. It then creates the first media set component, the handler and the action
 * registry. Last, it binds registry actions to UI buttons and to the context. Everything created
 * through disposables.add is released in one step at the end of destroy, after components are
 * destroyed and the grid cleared. In tabbed layout, the JTabbedPane and activeTabParam are kept in
 * step both ways. TabSelectionSync writes the selected tab's registered name into the parameter,
 * and parameterListener selects the component registered under the parameter's value.
 * startComponents must be called after construction to create, lay out and start the remaining
 * components.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionRegistry;
import actiontrigger.ComponentListSource;
import actiontrigger.DefaultParameterModel;
import actiontrigger.GridResizer;
import actiontrigger.ListSource;
import actiontrigger.MediaLoadListener;
import actiontrigger.Messages;
import actiontrigger.MediaSetLoader;
import actiontrigger.DestroyableSinkValueSource;
import actiontrigger.MediaSetView;
import actiontrigger.ObservableValue;
import actiontrigger.ObserverValue;
import actiontrigger.PairValue;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyModel;
import actiontrigger.ConditionalEventHandler;
import actiontrigger.SelectionGroup;
import actiontrigger.SelectionGroupImpl;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerConfig;
import actiontrigger.ViewerController;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaReference;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.event.EventBus;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.context.application.impl.mediaset.MediaSetAction;
import com.quatetix.mscope.viewer.context.application.impl.mediaset.MediaSetComponentFactory;
import com.quatetix.mscope.viewer.context.application.impl.ui.ViewerUI;
import com.quatetix.mscope.viewer.lifecycle.Lifecycle;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewerContext implements Destroyable
{
    /**
     * Owns every object created through add; it is destroyed last in destroy, after the components
     * built on top of those objects.
     */
    private final ComponentDisposables disposables = new ComponentDisposables();

    private final PropertyModel<ViewerParameter> parameters;
    private final ApplicationContext context;
    private final ViewerUI ui;
    private final ActionRegistry<ViewerAction> actions;
    private final SelectionGroupImpl sidebarState;
    /**
     * Starts with the media set component created in the constructor; startComponents appends the
     * rest, and destroy destroys each one before clearing the list.
     */
    private final List<ComponentInfo> components = new LinkedList<>();
    /**
     * This map and namesByComponent are inverses, filled by addTab and emptied by its
     * Registration. parameterListener uses this one, and TabSelectionSync uses namesByComponent.
     */
    private final Map<String, Component> componentsByName = new HashMap<>();
    private final Map<Component, String> namesByComponent = new HashMap<>();
    /**
     * Null unless the config asks for a tabbed layout; every use below checks for null first or
     * runs only when it is set.
     */
    private final JTabbedPane tabbedPane;

    /**
     * Creates a new ViewerContext, the container for all components
     * of the viewer sub-application.
     */
    public ViewerContext
    (
        ViewerConfig config,
        ProviderSettings providerSettings,
        ProducerFactory producerFactory,
        MediaCommunication mediaComm,
        ExecutableSink uiSink,
        ExecutableSink backgroundSink,
        ValueGetter<MediaReference> mediaRefSource,

        MediaLoadListener mediaLoadedListener,

        EventBus eventBus
    )
    {
        parameters =
                disposables.add(new DefaultParameterModel
                        (ViewerParameter.allParams));

        sidebarState = disposables.add(new SelectionGroupImpl());
        // The left sidebar always starts active with the config's default item selected, while the
        // right one is selected and activated only when the config names a non-empty default.
        sidebarState.select(config.getDefaultLeftSidebar());
        sidebarState.setActive(true);
        SelectionGroupImpl rightSidebarState = disposables.add(new SelectionGroupImpl());
        String rightSidebar = config.getDefaultRightSidebar();
        if ( ! MediaStrings.isEmpty(rightSidebar) )
        {
            rightSidebarState.select(rightSidebar);
            rightSidebarState.setActive(true);
        }

        String cfgOrder = config.getToolbarOrder();
        // A non-empty toolbar order from the config takes precedence; otherwise the order comes
        // from the viewer.toolbar.order message resource.
        String toolbarOrder = 
            !MediaStrings.isEmpty(cfgOrder) ? cfgOrder : Messages.format("viewer.toolbar.order", new Object[0]);

        this.ui = disposables.add(createUI
                (parameters, sidebarState, rightSidebarState, toolbarOrder));
        this.ui.setName(Messages.format("tab.viewer.title", new Object[0]));

        // Decided once here; later code treats a null pane as the non-tabbed layout.
        this.tabbedPane = config.isTabbedLayout() ? new JTabbedPane() : null;

        // The media set source starts out holding MediaSetView.EMPTY and is given to the loader,
        // together with the load listener.
        DestroyableSinkValueSource mediaSetSource = disposables.add(new PairValue(MediaSetView.EMPTY));
        MediaSetLoader mediaSetLoader = 
            disposables.add(
                new MediaSetLoader(mediaSetSource, mediaLoadedListener));

        // The first lifecycle pairs the left sidebar group with the UI's left sidebar, the second
        // pairs the right group with the right sidebar. Passing this means the context receives
        // the viewer before its constructor has finished, so actions and tab state are not yet set
        // up.
        this.context = disposables.add
                (
                        createContext
                                (
                                        config,
                                        this.ui,
                                        parameters,
                                        new ViewerLifecycle(this.sidebarState, ui.getLeftSidebar()),
                                        new ViewerLifecycle(rightSidebarState, ui.getRightSidebar()),
                                        providerSettings,
                                        mediaComm,
                                        mediaSetSource,
                                        mediaSetLoader,
                                        producerFactory,
                                        uiSink,
                                        backgroundSink,
                                        MemoryMonitor.getInstance(),
                                        eventBus,
                                        this
                                )
                );

        // Create an initial media set component
        components.add(new MediaSetComponentFactory().createComponentInfo(this.context));

        // Wraps the same components list, so components appended later in startComponents are part
        // of the same list this source was created from.
        ComponentListSource componentSource =
                new ComponentListSource<>(this.components);

        // The handler built here is what create receives as its cell factory for the grid actions.
        ViewerHandler handler = createHandler
                (
                        this.parameters,
                        this.context,
                        componentSource,
                        disposables.add(new ViewportZoomSource(this.parameters)),
                        mediaRefSource
                );

        // initLayout's result is the toolbar that toolbarToggle shows and hides, and the status
        // bar component is the one statusBarToggle controls.
        this.actions = disposables.add(ViewerAction.create
                (
                        this.parameters,
                        this.sidebarState,
                        handler,
                        this.context.getOpenMediaSource(),
                        componentSource,
                        this.context.getMediaSetSource(),
                        this.context.getActionContext(MediaSetAction.loadAction),
                        this.context.getEventSource(),
                        this.ui.initLayout(),
                        this.ui.getStatusBarComponent()
                ));

        // Register the UI's grid and sidebar actions
        disposables.add(this.ui.addAction
                (
                        "resizeTo1x2Viewports",
                        actions.createEnumAction(ViewerAction.resize1x2Action),
                        disposables.add(new ViewportGridCondition(2, 1, this.parameters))
                ));
        // These conditions are this file's ViewportGridCondition, which takes columns first, so
        // (1, 2) holds for a layout of 1 column and 2 rows.
        disposables.add(this.ui.addAction
                (
                        "resizeTo2x1Viewports",
                        actions.createEnumAction(ViewerAction.resize2x1Action),
                        disposables.add(new ViewportGridCondition(1, 2, this.parameters))
                ));
        disposables.add(this.ui.addAction
                (
                        "resizeTo2x2Viewports",
                        actions.createEnumAction(ViewerAction.resize2x2Action),
                        disposables.add(new ViewportGridCondition(2, 2, this.parameters))
                ));

        // The leftSidebar button's state is an observed Boolean over the sidebar group, registered
        // in disposables for release on destroy.
        disposables.add(ui.addAction
                (
                        "leftSidebar",
                        this.actions.createEnumAction
                                (ViewerAction.leftSidebarToggle),
                        this.disposables.add(new ObserverValue<Boolean, SelectionGroup>(this.sidebarState)
                                        {

                                            @Override
                                            public Boolean get2()
                                            {
                                                return this.isSidebarVisible();
                                            }

                                            public Boolean isSidebarVisible()
                                            {
                                                // Reports the group's active flag, not whether an
                                                // item is selected.
                                                return ViewerContext.this.sidebarState.isActive();
                                            }
                                        }
                                )
                ));

        // Bind the actions to the application context.
        this.disposables.add(context.bindAction
                (this.actions.createTypedAction(ViewerAction.setActiveViewportAction)));

        // Each binding's registration goes into disposables, so destroy unbinds it;
        // switchTabAction and the grid actions are not bound to the context here.
        this.disposables.add(context.bindAction
                (this.actions.createTypedAction(ViewerAction.serializeAction)));
        this.disposables.add(context.bindAction
                (this.actions.createTypedAction(ViewerAction.deserializeAction)));
        this.disposables.add(context.bindAction
                (this.actions.createEnumAction(ViewerAction.switchViewerTabAction)));

        // Tab syncing is set up only in tabbed layout. The viewer UI becomes the first tab under
        // the name "viewer", which is also activeTabParam's default value.
        if (tabbedPane != null)
        {
            this.addTab("viewer", this.ui);
            this.tabbedPane.addChangeListener
                    (new TabSelectionSync(this.parameters, this.namesByComponent));

            // Registered only in tabbed layout; registering it in other layouts would make it call
            // into the null tabbedPane.
            this.parameters.addObserver(this.parameterListener);
        }
    }

    //
    // Public API
    //
    @Override
    public void destroy()
    {
        // The parameter listener is detached first so no tab selection is driven from parameter
        // changes while teardown runs.
        this.parameters.removeObserver(this.parameterListener);
        this.parameterListener = null;

        // Components are destroyed before disposables because they were created from the context
        // that disposables owns.
        for (ComponentInfo info : this.components)
        {
            info.destroy();
        }
        this.components.clear();

        // Runs while the parameter model is still alive, since the model itself is released only
        // with disposables at the end.
        GridResizer.clearGrid(this.parameters);

        if (this.tabbedPane != null)
        {
            // Change listeners are removed before tabs, so removing tabs does not make
            // TabSelectionSync write activeTabParam.
            for (ChangeListener listener : this.tabbedPane.getChangeListeners())
            {
                this.tabbedPane.removeChangeListener(listener);
            }

            // The count is captured once and index 0 is removed each time because indexes shift
            // after each removal; with 3 tabs, removeTabAt(0) runs three times.
            final int count = this.tabbedPane.getTabCount();
            for (int i = 0; i < count; i++)
            {
                this.tabbedPane.removeTabAt(0);
            }

            this.tabbedPane.removeAll();
        }

        this.componentsByName.clear();
        this.namesByComponent.clear();

        this.disposables.destroy();
    }

    /**
     * Callers embed the tabbed pane when it exists, otherwise the viewer UI directly.
     */
    public Component getComponent()
    {
        return (this.tabbedPane != null) ? this.tabbedPane : this.ui;
    }

    /**
     * Returns Registration.NONE and records nothing when the layout is not tabbed. Both maps are
     * updated at once on the calling thread, while the Swing add goes through
     * SwingUtils.runSafely. A second call with the same name replaces the component found by that
     * name, but the earlier component keeps its entry in namesByComponent.
     */
    public Registration addTab(final String name, final Component component)
    {
        if (this.tabbedPane == null)
        {
            return Registration.NONE;
        }

        this.componentsByName.put(name, component);
        this.namesByComponent.put(component, name);

        SwingUtils.runSafely(new Runnable()
        {
            @Override
            public void run()
            {
                ViewerContext.this.tabbedPane.add(component);
            }
        });

        return new Registration()
        {
            @Override
            public void unregister()
            {
                // Unregistering clears both map entries first, then removes the component from the
                // pane through runSafely as well.
                ViewerContext.this.componentsByName.remove(name);
                ViewerContext.this.namesByComponent.remove(component);

                SwingUtils.runSafely(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ViewerContext.this.tabbedPane.remove(component);
                    }
                });
            }
        };
    }

    public ActionBuilder<ViewerAction> getActions()
    {
        return this.actions;
    }

    public ApplicationContext getContext()
    {
        return this.context;
    }

    /**
     * Creation and start are separate passes. A factory that throws is reported through
     * handleError with its description and skipped, and NO_COMPONENT results are not kept. The
     * grid is set to 1x1 only after all factories have run.
     */
    public void startComponents(Iterable<ComponentFactory> factories)
    {
        // Create a component from each factory
        for (ComponentFactory factory : factories)
        {
            try
            {
                ComponentInfo info =
                        factory.createComponentInfo(this.context);

                if (info != ComponentInfo.NO_COMPONENT)
                {
                    this.components.add(info);
                }
            }
            catch (Exception ex)
            {
                String problemKey = factory.getDescription();
                this.context.handleError
                        (
                                Messages.format
                                        ("viewer.startup.failure.component", new Object[]{problemKey}),
                                problemKey,
                                ex
                        );
            }
        }

        // Move to single-viewer layout
        this.actions.createEnumAction(ViewerAction.resize1x1Action).execute("system");

        // Then call each component's start.
        for (ComponentInfo info : this.components)
        {
            // Each start is isolated, so one failing component is reported under its name and the
            // remaining components still start.
            try
            {
                info.start();
            }
            catch (Exception ex)
            {
                String problemKey = info.getName();
                this.context.handleError
                        (
                                Messages.format
                                        ("viewer.startup.failure.component", new Object[]{problemKey}),
                                problemKey,
                                ex
                        );
            }
        }
    }

    /**
     * Gathers the non-empty keys of all components. With none, it returns
     * ComponentInfo.EMPTY_NAME; otherwise it formats viewer.shutdownblock with the keys joined by
     * "; " and again as a list joined with "\n- ".
     */
    public String getShutdownBlockMessage()
    {
        List<String> keys = new LinkedList<>();
        for (ComponentInfo info : this.components)
        {
            String key = info.getKey();
            if (!MediaStrings.isEmpty(key))
            {
                keys.add(key);
            }
        }

        return !keys.isEmpty()
                ? Messages.format
                ("viewer.shutdownblock", IterableUtils.join(keys, "; "),
                        new Object[]{IterableUtils.join(keys, "\n- ", "- ")})
                : ComponentInfo.EMPTY_NAME;
    }

    //
    // Protected APIs.
    //

    // Factory methods for the UI, application context and handler; protected so that
    // subclasses can override them.
    protected ViewerUI createUI
    (
        PropertyContainer<ViewerParameter> parameters,
        SelectionGroup sidebarState,
        SelectionGroup rightSidebarState,
        String toolbarOrder
    )
    {
        return new ViewerUI
            (parameters, sidebarState, rightSidebarState, toolbarOrder);
    }

    /**
     * Called from the constructor before this.context, this.actions and the tab state are
     * assigned, so an override must not rely on those fields.
     */
    protected ApplicationContext createContext
    (
        ViewerConfig config,
        ViewerUI ui,
        PropertyContainer<ViewerParameter> parameters,
        Lifecycle viewerLifecycle,
        Lifecycle leftLifecycle,
        ProviderSettings providerSettings,
        MediaCommunication mediaComm,
        DestroyableSinkValueSource<MediaSetView> mediaSetSource,
        MediaSetLoader mediaSetLoader,
        ProducerFactory producerFactory,
        ExecutableSink uiSink,
        ExecutableSink backgroundSink,
        MemoryMonitor memMon,
        EventBus eventBus,
        ViewerContext viewerContext
    )
    {
        return new ApplicationContext
        (
            config,
            ui,
            parameters,
            viewerLifecycle,
            leftLifecycle,
            providerSettings,

            mediaComm,

            mediaSetSource,
            mediaSetLoader,

            producerFactory,

            uiSink,
            backgroundSink,
            memMon,

            eventBus,
            viewerContext
        );

    }

    /**
     * Also called during construction, after the context exists but before the action registry is
     * created.
     */
    protected ViewerHandler createHandler
    (
        PropertyContainer<ViewerParameter> parameters,
        ViewerController controller,
        ListSource<ComponentInfo> componentSource,
        ValueSource2<Double> zoomSource,
        ValueGetter<MediaReference> mediaRefSource
    )
    {
        return new ViewerHandler
                (
                        parameters,
                        controller,
                        componentSource,
                        zoomSource,
                        mediaRefSource
                );
    }

    //
    // Private helper classes and APIs
    //

    private PropertyHolder<ViewerParameter> parameterListener =
            new ConditionalEventHandler<ViewerParameter>()
            {
                @Override
                protected void handle(
                        PropertyContainer<ViewerParameter> parameters,
                        PropertyConditions<ViewerParameter> conditions)
                {
                    // Only changes to activeTabParam matter; other parameter changes are ignored.
                    if (conditions.matches(ViewerParameter.activeTabParam))
                    {
                        // Keep the selected tab in sync with the active tab parameter.
                        String currentTab = parameters.getValue(ViewerParameter.activeTabParam);
                        Component component = ViewerContext.this.componentsByName.get(currentTab);
                        // Selecting only when the pane shows a different component, together with
                        // TabSelectionSync writing only differing names, stops the two-way sync
                        // after one round.
                        if (currentTab != null &&
                                ViewerContext.this.tabbedPane.getSelectedComponent() != component)
                        {
                            ViewerContext.this.tabbedPane.setSelectedComponent(component);
                        }
                    }
                }
            };

    /**
     * Writes the registered name of the newly selected tab into activeTabParam, the reverse of
     * parameterListener.
     */
    private static class TabSelectionSync implements ChangeListener
    {

        private final Map<Component, String> componentNames;
        private final PropertyModel<ViewerParameter> parameters;

        private TabSelectionSync
                (PropertyModel<ViewerParameter> parameters, Map<Component, String> componentNames)
        {
            this.parameters = parameters;
            this.componentNames = componentNames;
        }

        @Override
        public void stateChanged(final ChangeEvent event)
        {
            // Ignores change events from any source other than a JTabbedPane, because the cast
            // below needs one.
            if (!(event.getSource() instanceof JTabbedPane))
            {
                return;
            }

            this.parameters.applyChange(new PropertyChange<ViewerParameter>()
            {
                @Override
                public void apply(PropertyEditor<ViewerParameter> editor)
                {
                    // A selected component with no registered name gives null and is ignored.
                    String name = TabSelectionSync.this.componentNames
                            .get(((JTabbedPane) event.getSource()).getSelectedComponent());

                    // The name is compared with the editor's current value, so reselecting the
                    // active tab writes nothing and triggers no further parameter event.
                    if (name != null &&
                            !MediaStrings.areEqual(editor.getProperty(ViewerParameter.activeTabParam), name))
                    {
                        editor.setProperty(ViewerParameter.activeTabParam, name);
                    }
                }
            });

        }

    }

    /**
     * Observable Boolean that is true while the stored viewport grid has exactly these columns and
     * rows. It notifies its observers on every viewportGridParam change. Unlike the rule in
     * ViewerAction, its constructor takes columns first.
     */
    private static class ViewportGridCondition extends ObservableValue<Boolean>
            implements PropertyHolder<ViewerParameter>
    {

        private final PropertyContainer<ViewerParameter> parameters;
        private final int columns;
        private final int rows;

        private ViewportGridCondition
                (
                        int columns,
                        int rows,
                        PropertyContainer<ViewerParameter> parameters
                )
        {
            this.parameters = parameters;
            this.columns = columns;
            this.rows = rows;

            // Registered as an observer in the constructor, so each instance must be destroyed;
            // the constructor adds every instance to disposables for that reason.
            this.parameters.addObserver(this);
        }

        @Override
        public void destroy()
        {
            try
            {
                this.parameters.removeObserver(this);
            }
            finally
            {
                super.destroy();
            }
        }

        @Override
        public void onChanged
                (
                        PropertyContainer<ViewerParameter> context,
                        PropertyConditions<ViewerParameter> parms
                )
        {
            // Observers are told only about grid changes and then read the fresh match through
            // get2.
            if (parms.matches(ViewerParameter.viewportGridParam))
            {
                this.notifyObservers();
            }
        }

        public Boolean matchesGrid()
        {
            ViewportLayout layout =
                    this.parameters.getValue(ViewerParameter.viewportGridParam);

            return (layout.getColumns() == this.columns && layout.getRows() == this.rows);
        }

        @Override
        public Boolean get2()
        {
            return this.matchesGrid();
        }
    }
}
