/*
 * Builds the four edge navigation buttons over an interactive image display and ties their
 * lifetimes together. createButtons makes one shared SideButtonViewModel. For each of north,
 * south, west and east it creates a SideButton bound to the matching move action and icon key, and
 * registers it as an overlay at that edge. It then adds a mouse listener that feeds pointer moves
 * into the shared model. Every object and registration goes into one ComponentDisposables, which
 * is returned as the single Registration that removes them all.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons;

import actiontrigger.ActionBuilder;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;

public class NavigationOverlayFactory {

    private ActionBuilder<NavigationAction> navigationActions;

    public NavigationOverlayFactory(ActionBuilder<NavigationAction> navigationActions) {
        this.navigationActions = navigationActions;
    }

    public Registration createButtons(
            InteractiveImageDisplayContext overlays) {
        // Each object is added here as soon as it is made, so disposing the returned handle tears
        // down the model, the buttons, the overlay registrations and the listener together.
        ComponentDisposables toDispose = new ComponentDisposables();
        // One model is shared by all four buttons and the drag handler, so a pointer move seen by
        // the handler can change the visibility of every button at once.
        final SideButtonViewModel viewModel = toDispose
                .add(new SideButtonViewModel());

        SideButton northButton = toDispose.add(new SideButton(Position.NORTH,
                navigationActions.createEnumAction(NavigationAction.moveUp),
                "config.img.control.up", viewModel));
        toDispose.add(overlays.addOverlay(
                "navigation-north", northButton, OverlayComponentPosition.N,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));
        SideButton southButton = toDispose.add(new SideButton(Position.SOUTH,
                navigationActions.createEnumAction(NavigationAction.moveDown),
                "config.img.control.down", viewModel));
        toDispose.add(overlays.addOverlay(
                "navigation-south", southButton, OverlayComponentPosition.S,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));
        SideButton westButton = toDispose.add(new SideButton(Position.WEST,
                navigationActions.createEnumAction(NavigationAction.moveLeft),
                "config.img.control.left", viewModel));
        toDispose.add(overlays.addOverlay(
                "navigation-west", westButton, OverlayComponentPosition.W,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));
        SideButton eastButton = toDispose.add(new SideButton(Position.EAST,
                navigationActions.createEnumAction(NavigationAction.moveRight),
                "config.img.control.right", viewModel));
        toDispose.add(overlays.addOverlay(
                "navigation-east", eastButton, OverlayComponentPosition.E,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));

        // This listener is the only thing here that writes pointer positions into the shared
        // model; the buttons only read it.
        toDispose.add(overlays.addMouseListener(new SideButtonDragHandler(viewModel)));

        return toDispose;
    }
}
