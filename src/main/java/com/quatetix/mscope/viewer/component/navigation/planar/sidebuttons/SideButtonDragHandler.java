/*
 * Mouse listener that passes each pointer move over the image display, together with the display's
 * size, to the shared SideButtonViewModel so it can recompute which edge buttons show.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons;

import actiontrigger.NoOpMouseListener;

import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import javax.swing.JComponent;

class SideButtonDragHandler extends NoOpMouseListener {

    private final SideButtonViewModel viewModel;

    SideButtonDragHandler(SideButtonViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public boolean mouseMoved(MouseLocation location, ModifierSet modifiers,
            ImageDisplayMouseListener.MotionOrigin motionOrigin, JComponent component) {
        // The component's size is read on every move, so the edge bands follow any resize of the
        // display.
        viewModel.updateVisiblePositions(location.getLocation(), component.getSize());
        return false;
    }

    @Override
    public String getName() {
        return "sidebuttons";
    }
}
