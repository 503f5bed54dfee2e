package com.quatetix.mscope.commonviewer.common.view.buttons;

import com.quatetix.mscope.common.Registration;

/**
 * Adds the buttons that fit the image to the view (fit size, fit width) to a host.
 */
public interface ActionButtonProvider {

    /**
     * @return removes the buttons again
     */
    Registration createFitButtons(ActionButtonHost host);
}
