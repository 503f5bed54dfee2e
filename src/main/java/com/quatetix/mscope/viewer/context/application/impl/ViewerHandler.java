/*
 * Builds the viewports of the viewer's grid: each create call makes one ViewportCell bound to the
 * grid and active viewport parameters. Each cell attaches itself to the controller's tree and
 * installs a toolkit-wide mouse listener. It opens every component on itself, then again on the
 * image display view it holds, and asks the controller to follow it when the active viewport
 * parameter names it. Each cell's byte limit comes from a ViewportByteLimit that tracks the zoom
 * source.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.BoundValueHolder;
import actiontrigger.CellFactory;
import actiontrigger.GridCell;
import actiontrigger.ListSource;
import actiontrigger.MediaInfoLoader;
import actiontrigger.MediaReference;
import actiontrigger.ModelRef;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyContainer;
import actiontrigger.ServerMediaInfoLoader;
import actiontrigger.ValueGetter;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerController;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayContext;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportClickListener;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportContext;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportModel;
import com.quatetix.mscope.viewer.context.viewport.impl.ViewportUI;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the viewports of the viewer's grid: each with its model, its component, its context in the
 * tree of views, the view that shows its slide, and the parts of the components.
 */
public class ViewerHandler implements CellFactory<GridCell>
{
    private final PropertyContainer<ViewerParameter> parameters;
    private final ViewerController controller;
    private final ListSource<ComponentInfo> components;
    private final ValueSource2<Double> zoomSource;
    private final ValueGetter<MediaReference> mediaRefSource;
    private final MediaInfoLoader loader;

    public ViewerHandler
    (
        PropertyContainer<ViewerParameter> parameters,
        ViewerController controller,
        ListSource<ComponentInfo> components,
        ValueSource2<Double> zoomSource,
        ValueGetter<MediaReference> mediaRefSource
    )
    {
        this.parameters = parameters;
        this.controller = controller;
        this.components = components;
        this.zoomSource = zoomSource;
        this.mediaRefSource = mediaRefSource;
        // One loader, combining a server loader and a file loader, is shared by every view this
        // handler creates; both use the controller's provider settings and executor.
        this.loader = new actiontrigger.CompositeMediaInfoLoader(new ServerMediaInfoLoader(controller.getProviderSettings(), controller.getExecutor()), new actiontrigger.FileMediaInfoLoader(controller.getProviderSettings(), controller.getExecutor()));
    }

    @Override
    public GridCell create()
    {
        // Each call returns a new cell with its own model and byte limit; the model's two holders
        // read the same parameters as the cell's own activeViewport.
        return new ViewportCell(new ViewportModel
                (
                        new BoundValueHolder<ModelRef, ViewerParameter>(ViewerParameter.activeViewportParam, parameters),
                        new BoundValueHolder<ViewerGrid, ViewerParameter>(ViewerParameter.viewportGridParam, parameters)
                ), new ViewportByteLimit());
    }

    /**
     * A viewport in a cell of the grid. The viewer follows it while it is the active one.
     */
    private class ViewportCell extends ViewportContext implements GridCell, ModelRef, ValueObserver<ModelRef>
    {
        private final ComponentDisposables disposables = new ComponentDisposables();
        private final BoundValueHolder<ModelRef, ViewerParameter> activeViewport;
        private final ViewportClickListener clickListener;
        private final List<Component2> parts = new ArrayList<>();

        private ViewportCell(ViewportModel model, ViewportByteLimit byteLimit)
        {
            // The model and byte limit are then owned by this cell's disposables, so destroying
            // the cell releases them.
            super(controller, new ViewportUI(model), byteLimit);
            disposables.add(model);
            disposables.add(byteLimit);
            model.setCurrentModel(this);
            // Attached before any component opens, so the controller's tree already holds this
            // cell when parts are made on it.
            controller.attach(this);

            activeViewport = disposables.add(new BoundValueHolder<ModelRef, ViewerParameter>
                    (ViewerParameter.activeViewportParam, parameters));
            // onChanged now runs on each change of the active viewport parameter.
            activeViewport.addObserver(this);

            // Given the viewport UI, this cell and the result the controller binds for
            // setActiveViewportAction.
            clickListener = new ViewportClickListener((ViewportUI) getViewportComponent(), this,
                    controller.bindResult(ViewerAction.setActiveViewportAction));
            // Registered with the default toolkit, so it receives mouse events from every window
            // until destroy removes it.
            Toolkit.getDefaultToolkit().addAWTEventListener(clickListener, AWTEvent.MOUSE_EVENT_MASK);

            for (ComponentInfo info : components)
            {
                // Each component opens once on the cell; the returned part is kept so it can open
                // again on the view, and disposables owns it.
                parts.add(disposables.add(info.open(this)));
            }

            // the view that shows the slide, with the components' parts in it
            final ImageDisplayContext view = disposables.add(new ImageDisplayContext(this, loader));
            // The view's component goes into the viewport UI through SwingUtils.runIfGraphical.
            SwingUtils.runIfGraphical(new Runnable()
            {
                @Override
                public void run()
                {
                    ((ViewportUI) getViewportComponent()).addWindow(view.getComponent());
                }
            });
            // The view is selected before the parts open on it.
            select(view);
            for (Component2 part : parts)
            {
                // What each part opens on the view is owned by disposables as well.
                disposables.add(part.open(view));
            }
        }

        @Override
        public void onChanged(ValueSource2<ModelRef> source, ModelRef active)
        {
            // Identity test: only when the parameter names this very cell does the controller's
            // replace make the controller follow it. A change to another viewport does nothing
            // here.
            if (active == this)
            {
                controller.replace(this, controller);
            }
        }

        @Override
        public ModelRef getViewportId()
        {
            // The cell is its own id, so CellGrid.contains and the active viewport parameter
            // compare against the cell itself.
            return this;
        }

        @Override
        public Component getComponent()
        {
            return getViewportComponent();
        }

        @Override
        public void destroy()
        {
            // The listeners go first, so neither a click nor a parameter change reaches a cell
            // that is being torn down.
            Toolkit.getDefaultToolkit().removeAWTEventListener(clickListener);
            activeViewport.removeObserver(this);
            // The parts are destroyed through disposables; clearing the list only drops its
            // references to them.
            parts.clear();
            disposables.destroy();
            controller.detach(this);
            ((ViewportUI) getViewportComponent()).destroy();
            super.destroy();
        }
    }

    /**
     * The size in bytes of the coarsest level of a slide in one viewport: its share of the settings' one.
     */
    private class ViewportByteLimit extends ObservableValue<Long> implements ValueObserver<Double>
    {
        private ViewportByteLimit()
        {
            // Observes the zoom source so its observers hear each change of the share.
            zoomSource.addObserver(this);
        }

        @Override
        public Long get2()
        {
            // Multiplies the settings' limit by the share from zoomSource and truncates: a limit
            // of 400,000,000 bytes with a share of 0.25 gives 100,000,000. The settings are read
            // again on each call.
            return (long) (controller.getProviderSettings().getByteLimit() * zoomSource.get2());
        }

        @Override
        public void onChanged(ValueSource2<Double> source, Double share)
        {
            // Only notifies; observers read the new value through get2.
            notifyObservers();
        }

        @Override
        public void destroy()
        {
            // Stops observing the zoom source, so it no longer notifies this limit.
            zoomSource.removeObserver(this);
            super.destroy();
        }
    }
}
