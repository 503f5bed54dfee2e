/*
 * Wraps the zoom controls for the viewer's navigation panel. It turns the navigation model, the
 * displayed slide source and the navigation action builder into one Swing zoom tool, built on
 * first request and torn down by destroy. It also adds two fit buttons to a host. The enabled flag
 * is read once, when the component is constructed, and the same value goes to every tool it
 * builds.
 */
package com.quatetix.mscope.viewer.component.navigation.zoom;

import actiontrigger.ActionBuilder;
import actiontrigger.PropertyContainer;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.ComponentProvider;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonHost;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonProvider;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import javax.swing.JComponent;

public class ZoomControlComponent implements Destroyable, ActionButtonProvider, ComponentProvider {
    private final ValueSource2<DisplayedSlideDescription> slideDescriptor;
    private final PropertyContainer<NavigationParameter> navigationModel;
    private final ActionBuilder<NavigationAction> navigationActions;
    private final boolean zoomEnabled;

    private ZoomControlTool zoomControlTool;

    public ZoomControlComponent(PropertyContainer<NavigationParameter> navigationModel,
                                ValueSource2<DisplayedSlideDescription> slideDescriptor,
                                ActionBuilder<NavigationAction> navigationActions,
                                ValueGetter<Boolean> zoomEnabledGetter) {
        this.navigationModel = navigationModel;
        this.slideDescriptor = slideDescriptor;
        this.navigationActions = navigationActions;
        // The getter is read here only, so a later change to its value does not reach a tool built
        // after this point.
        this.zoomEnabled = zoomEnabledGetter.get2();
    }

    @Override
    public void destroy() {
        // The field is cleared after destroying, so a second destroy does nothing, and a later
        // getComponent builds a new tool.
        if (zoomControlTool != null) {
            zoomControlTool.destroy();
            zoomControlTool = null;
        }
    }

    @Override
    public JComponent getComponent() {
        // The tool is built lazily on first request; repeated calls return the same instance until
        // destroy.
        if (zoomControlTool == null) {
            zoomControlTool = new ZoomControlTool(navigationModel, slideDescriptor, navigationActions, zoomEnabled);
        }
        return zoomControlTool;
    }

    @Override
    public Registration createFitButtons(ActionButtonHost host) {
        final ActionHandler fitSlideAction =
                navigationActions.createEnumAction(NavigationAction.zoomToFitSlide);
        // The strings "fitsize" and "fitwidth" are the keys under which the host holds each
        // action.
        final Registration fitSlideReg = host.addAction("fitsize", fitSlideAction);


        final ActionHandler fitWidthAction =
                navigationActions.createEnumAction(NavigationAction.zoomToFitWidth);
        final Registration fitWidthReg = host.addAction("fitwidth", fitWidthAction);

        // Removing the returned composite unregisters both buttons together.
        return new Registration.Composite(fitSlideReg, fitWidthReg);
    }
}
