/*
 * Names the viewer's actions and wraps them in keys: ActionKey for actions without a value,
 * ValueKey for ones that carry an ImageSize, ModelRef, String, ViewerState or SlideListener.
 * create wires each key to the command that performs it, and some keys to a condition, and returns
 * them all in one ActionRegistry. Conditions that register observers are collected in a
 * ComponentDisposables, which is handed to the registry as its first argument. Two nested
 * conditions are defined. SidebarVisibleCondition tracks whether the current media set is not
 * ready. ViewportGridCondition compares the stored viewport grid with a fixed row and column
 * count.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.CellFactory;
import actiontrigger.Condition;
import actiontrigger.EnumAction;
import actiontrigger.EventRule;
import actiontrigger.GridCell;
import actiontrigger.GridLayoutAction;
import actiontrigger.MediaGridResizer;
import actiontrigger.MediaSetView;
import actiontrigger.NamedParameters;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyModel;
import actiontrigger.SelectionGroup;
import actiontrigger.SetValueCommand;
import actiontrigger.ListSource;
import actiontrigger.StoreRule;
import actiontrigger.Rule;
import actiontrigger.TypedAction;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ValuePropertyCommand;
import actiontrigger.ModelRef;
import actiontrigger.ViewerStateDeserializer;
import actiontrigger.ViewerStateSerializer;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.commonviewer.common.actionng.ActionDescriptor;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.view.EnumToggleActions;
import com.quatetix.mscope.commonviewer.common.view.ObservableToggle;
import com.quatetix.mscope.viewer.component.ComponentInfo;

import javax.swing.JComponent;

/**
 * Each constant is only an identifier; its behaviour comes from the key built from it and the
 * command create binds to that key.
 */
public enum ViewerAction
{
    /**
     * Action to toggle visibility of the main viewer's top-most toolbar.
     */
    TOGGLE_TOOLBAR,

    /**
     * Action to toggle visibility of the main viewer's bottom-most (aka status) toolbar.
     */
    TOGGLE_STATUSBAR,

    /**
     * Action to resize media viewports into the given row/column layout.
     */
    RESIZE_VIEWPORT_GRID,

    /**
     * Action to resize media viewports into the 1x1 layout.
     */
    RESIZE_1X1_VIEWPORT_GRID,
    /**
     * Despite the toggle names, create binds these three to fixed GridLayoutAction commands with
     * no condition attached, unlike the 1x1 entry.
     */
    TOGGLE_1X2_VIEWPORT_GRID,
    TOGGLE_2X1_VIEWPORT_GRID,
    TOGGLE_2X2_VIEWPORT_GRID,

    /**
     * Carries a ModelRef through setActiveViewportAction, which create stores into the
     * activeViewportParam parameter.
     */
    SET_ACTIVE_VIEWPORT,

    /**
     * Bound by create to the left sidebar selection group together with a rule on that group.
     */
    TOGGLE_LEFT_SIDEBAR,

    /**
     * SERIALIZE_TO takes a SlideListener that receives a ViewerState; DESERIALIZE takes such a
     * ViewerState and restores it.
     */
    SERIALIZE_TO,
    DESERIALIZE,

    /**
     * SWITCH_TO_VIEWER_TAB sets activeTabParam to the fixed name "viewer", while SWITCH_TO_TAB
     * sets it to whatever string it is given.
     */
    SWITCH_TO_VIEWER_TAB,
    SWITCH_TO_TAB;

    /**
     * Action key for toggling visibility of the application's status bar.
     */
    public static final ActionKey<ViewerAction> statusBarToggle =
            new ActionKeyImpl<>(TOGGLE_STATUSBAR);

    /**
     * Action key for toggling visibility of the application's toolbar.
     */
    public static final ActionKey<ViewerAction> toolbarToggle =
            new ActionKeyImpl<>(TOGGLE_TOOLBAR);

    /**
     * Action key that can resize the viewport grid to the indicated row and
     * column arrangement.
     */
    public static final ValueKey<ImageSize, ViewerAction> resizeGridAction =
            new ValueKeyImpl<>(RESIZE_VIEWPORT_GRID);

    /**
     * The only grid action that create pairs with a condition, a ViewportGridCondition for one row
     * and one column.
     */
    public static final ActionKey<ViewerAction> resize1x1Action =
            new ActionKeyImpl<>(RESIZE_1X1_VIEWPORT_GRID);

    public static final ActionKey<ViewerAction> resize1x2Action =
            new ActionKeyImpl<>(TOGGLE_1X2_VIEWPORT_GRID);

    public static final ActionKey<ViewerAction> resize2x1Action =
            new ActionKeyImpl<>(TOGGLE_2X1_VIEWPORT_GRID);

    public static final ActionKey<ViewerAction> resize2x2Action =
            new ActionKeyImpl<>(TOGGLE_2X2_VIEWPORT_GRID);

    /**
     * Its ModelRef value is written into activeViewportParam by a ValuePropertyCommand.
     */
    public static final ValueKey<ModelRef, ViewerAction> setActiveViewportAction =
            new ValueKeyImpl<>(SET_ACTIVE_VIEWPORT);

    /**
     * Action key for toggling the left sidebar.
     */
    public static final ActionKey<ViewerAction> leftSidebarToggle =
            new ActionKeyImpl<>(TOGGLE_LEFT_SIDEBAR);


    /**
     * Action key for serializing the viewer state.
     */
    public static final ValueKey<SlideListener<ViewerState>, ViewerAction> serializeAction =
            new ValueKeyImpl<>(SERIALIZE_TO);

    /**
     * Action key for restoring viewer state produced by {@link #serializeAction}.
     */
    public static final ValueKey<ViewerState, ViewerAction> deserializeAction =
            new ValueKeyImpl<>(DESERIALIZE);

    /**
     * Parameterless; create binds it to a command that sets the active tab to "viewer".
     */
    public static final ActionKey<ViewerAction> switchViewerTabAction =
            new ActionKeyImpl<>(SWITCH_TO_VIEWER_TAB);

    /**
     * Value-carrying form of tab switching; the String value becomes the new activeTabParam value.
     */
    public static final ValueKey<String, ViewerAction> switchTabAction =
            new ValueKeyImpl<>(SWITCH_TO_TAB);

    /**
     * Builds every command and condition against the given stores and components and returns them
     * in a single registry. Conditions that observe a source are added to the local disposables as
     * they are created, so they can be released together with the registry.
     */
    public static ActionRegistry<ViewerAction> create
            (
                    PropertyModel<ViewerParameter> viewerParameterStore,
                    SelectionGroup sidebarState,
                    CellFactory<GridCell> cellFactory,
                    ValueGetter<ViewerGrid> openMediaSource,
                    ListSource<ComponentInfo> componentSource,
                    ValueSource2<MediaSetView> setSource,
                    TypedActionContext<NamedParameters> appAction,
                    EventSource eventSource,
                    JComponent toolbar,
                    JComponent statusBar
            )
    {
        // Collects each condition that registers itself as an observer, so all of them can be
        // detached in one step.
        ComponentDisposables disposables = new ComponentDisposables();

        // Gates the serialize action only: true while the media set from setSource reports not
        // ready.
        Condition sidebarVisible =
                disposables.add(new SidebarVisibleCondition(setSource));

        // Kept in a local because the same resize action is handed to ViewerStateDeserializer
        // below, so restoring a state resizes the grid through this exact action.
        TypedAction resizeGrid = new TypedAction<>
                (
                        resizeGridAction,
                        new MediaGridResizer(viewerParameterStore, cellFactory)
                );

        return new ActionRegistry<>
                (
                        disposables,
                        resizeGrid,
                        new EnumAction<>
                                (
                                        resize1x1Action,
                                        new GridLayoutAction
                                                (1, 1, viewerParameterStore, cellFactory),
                                        disposables.add
                                                (new ViewportGridCondition
                                                                (1, 1, viewerParameterStore))
                                ),
                        new EnumAction<>
                                (
                                        resize1x2Action,
                                        new GridLayoutAction
                                                (1, 2, viewerParameterStore, cellFactory)
                                ),
                        new EnumAction<>
                                (
                                        resize2x1Action,
                                        new GridLayoutAction
                                                (2, 1, viewerParameterStore, cellFactory)
                                ),
                        new EnumAction<>
                                (
                                        resize2x2Action,
                                        new GridLayoutAction
                                                (2, 2, viewerParameterStore, cellFactory)
                                ),

                        new EnumToggleActions<>
                                (toolbarToggle, new ObservableToggle.ComponentToggle(toolbar)),
                        new EnumToggleActions<>
                                (statusBarToggle, new ObservableToggle.ComponentToggle(statusBar)),

                        new EnumToggleActions<>
                                (
                                        leftSidebarToggle,
                                        sidebarState,
                                        disposables.add(new EventRule<SelectionGroup>(sidebarState)
                                        {
                                            @Override
                                            public boolean evaluate
                                                    (Identifier action, String actorId)
                                            {
                                                // The left sidebar toggle rule holds only while no
                                                // item in the sidebar selection group is enabled.
                                                return !sidebarState.hasEnabledItem();
                                            }
                                        })
                                )

                        ,
                        new TypedAction<>
                                (
                                        setActiveViewportAction,
                                        new ValuePropertyCommand<>
                                                (ViewerParameter.activeViewportParam,
                                                        viewerParameterStore)
                                )
                        ,
                        new TypedAction<>
                                (
                                        serializeAction,
                                        new ViewerStateSerializer
                                                (setSource, openMediaSource, componentSource),
                                        sidebarVisible
                                )
                        ,

                        new TypedAction<>
                                (
                                        deserializeAction,
                                        new ViewerStateDeserializer
                                                (setSource, openMediaSource, componentSource,
                                                        appAction, resizeGrid, eventSource)
                                )
                        ,

                        new EnumAction<>
                                (
                                        switchViewerTabAction,
                                        new SetValueCommand<>
                                                (
                                                        ViewerParameter.activeTabParam,
                                                        "viewer",
                                                        viewerParameterStore
                                                )
                                )

                        ,

                        new TypedAction<>
                                (
                                        switchTabAction,
                                        new ValuePropertyCommand<>
                                                (ViewerParameter.activeTabParam, viewerParameterStore)
                                )
                );
    }

    /**
     * Condition that holds while the current media set reports not ready.
     */
    static class SidebarVisibleCondition extends Rule
            implements ValueObserver<MediaSetView>
    {

        /**
         * Despite its name, this holds the media set view source; readiness of its current value
         * drives the rule.
         */
        private final ValueSource2<MediaSetView> sidebarState;
        /**
         * Written by onChanged and read by evaluate; volatile makes the latest write visible to
         * whichever thread evaluates. It starts false, so the rule stays false until the first
         * change notification.
         */
        private volatile boolean visible;

        SidebarVisibleCondition(ValueSource2<MediaSetView> sidebarState)
        {
            this.sidebarState = sidebarState;
            // Registered in the constructor and removed only in destroy, so each instance must be
            // destroyed; create adds it to the disposables for that reason.
            this.sidebarState.addObserver(this);
        }

        @Override
        public void destroy()
        {
            // try/finally ensures super.destroy runs even if removing the observer throws.
            try
            {
                this.sidebarState.removeObserver(this);
            }
            finally
            {
                super.destroy();
            }
        }

        @Override
        protected boolean evaluate(Identifier action, String actorId)
        {
            return visible;
        }

        @Override
        public void onChanged(ValueSource2<MediaSetView> source,
                MediaSetView setView2)
        {
            // Reads the source's current value rather than the setView2 argument. For example, a
            // set going from ready to not ready gives true here while visible is false, so visible
            // flips to true and observers are notified.
            boolean nonLeaderViewer = !sidebarState.get2().isReady();

            // Notifies only on an actual transition, so repeated notifications with unchanged
            // readiness do not re-fire observers.
            if (visible != nonLeaderViewer)
            {
                visible = nonLeaderViewer;
                notifyChanged();
            }
        }

    }

    /**
     * Rule over the stored viewportGridParam that holds only when the layout has exactly the given
     * rows and columns; note the constructor takes rows first.
     */
    static class ViewportGridCondition extends StoreRule<ViewerParameter>
    {

        private final int columns;
        private final int rows;

        ViewportGridCondition
                (
                        int rows,
                        int columns,
                        PropertyContainer<ViewerParameter> store
                )
        {
            // The store and grid parameter go to StoreRule; evaluate later reads the layout
            // through the inherited store field.
            super(store, ViewerParameter.viewportGridParam);

            this.columns = columns;
            this.rows = rows;
        }

        @Override
        public boolean evaluate(Identifier action, String actorId)
        {
            ViewportLayout layout =
                    store.getValue(ViewerParameter.viewportGridParam);

            // Both counts must match, so with (1, 1) a 1x2 or 2x1 layout both evaluate false.
            return layout.getColumns() == columns && layout.getRows() == rows;
        }
    }
}
