package com.quatetix.mscope.commonviewer.common.view.buttons;

import com.quatetix.mscope.common.Registration;

/**
 * Adds a set of buttons to a host.
 */
public interface ToolBarFactory {

    /**
     * @return removes the buttons again
     */
    Registration addButtons(ActionButtonHost host);
}
