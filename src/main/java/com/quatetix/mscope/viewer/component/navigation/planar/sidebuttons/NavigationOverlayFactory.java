package com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons;

import actiontrigger.ActionBuilder;
import actiontrigger.OverlayBuilder;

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
            OverlayBuilder overlays) {
        ComponentDisposables toDispose = new ComponentDisposables();
        final SideButtonViewModel viewModel = toDispose
                .register(new SideButtonViewModel());

        SideButton northButton = toDispose.register(new SideButton(Position.NORTH,
                navigationActions.createEnumAction(NavigationAction.PAN_UP),
                "config.img.control.up", viewModel));
        toDispose.register(overlays.addOverlay(
                "navigation-north", northButton, OverlayComponentPosition.N,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));
        SideButton southButton = toDispose.register(new SideButton(Position.SOUTH,
                navigationActions.createEnumAction(NavigationAction.PAN_DOWN),
                "config.img.control.down", viewModel));
        toDispose.register(overlays.addOverlay(
                "navigation-south", southButton, OverlayComponentPosition.S,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));
        SideButton westButton = toDispose.register(new SideButton(Position.WEST,
                navigationActions.createEnumAction(NavigationAction.PAN_LEFT),
                "config.img.control.left", viewModel));
        toDispose.register(overlays.addOverlay(
                "navigation-west", westButton, OverlayComponentPosition.W,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));
        SideButton eastButton = toDispose.register(new SideButton(Position.EAST,
                navigationActions.createEnumAction(NavigationAction.PAN_RIGHT),
                "config.img.control.right", viewModel));
        toDispose.register(overlays.addOverlay(
                "navigation-east", eastButton, OverlayComponentPosition.E,
                InteractiveImageDisplayContext.VisibilityOption.SHOW_ON_AT_CORNER));

        toDispose.register(overlays.addMouseListener(new SideButtonDragHandler(viewModel)));

        return toDispose;
    }
}
