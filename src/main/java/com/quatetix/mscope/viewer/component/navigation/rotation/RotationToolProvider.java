/*
 * Supplies the rotation control panel to its host and owns the state the panel binds to. The
 * constructor wraps the navigation state's rotation parameter in a BoundValueHolder. getComponent
 * creates a RotationControlTool on first call, wired to that holder and to the rotate, increment
 * and decrement navigation actions, and then returns the same instance. destroy releases the
 * holder and then the tool.
 */
package com.quatetix.mscope.viewer.component.navigation.rotation;

import actiontrigger.ActionBuilder;
import actiontrigger.BoundValueHolder;
import actiontrigger.PropertyContainer;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.commonviewer.common.view.ComponentProvider;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import javax.swing.JComponent;

public class RotationToolProvider implements
        Destroyable, ComponentProvider {

    private final BoundValueHolder<MediaExtractOptions, NavigationParameter> rotationState;
    private final ActionBuilder<NavigationAction> navigationActions;

    private RotationControlTool controlTool;

    public RotationToolProvider(
            PropertyContainer<NavigationParameter> navigationState,
            ActionBuilder<NavigationAction> navigationActions) {
        super();
        this.navigationActions = navigationActions;
        this.rotationState = new BoundValueHolder<>(NavigationParameter.rotationParam,
                navigationState);
    }

    @Override
    public void destroy() {
        rotationState.destroy();
        // The field is cleared before the tool is destroyed, so a getComponent call afterwards
        // creates a new tool rather than returning the destroyed one.
        RotationControlTool temp = controlTool;

        controlTool = null;
        if (temp != null) {
            temp.destroy();
        }
    }

    @Override
    public JComponent getComponent() {
        // The tool is created only on first request; later calls return the same instance until
        // destroy clears the field.
        if (controlTool == null) {
            controlTool = new RotationControlTool(rotationState,
                    navigationActions.createTypedAction(NavigationAction.rotate),
                    navigationActions.createEnumAction(NavigationAction.rotationIncr),
                    navigationActions.createEnumAction(NavigationAction.rotationDecr));
        }
        return controlTool;
    }

}
