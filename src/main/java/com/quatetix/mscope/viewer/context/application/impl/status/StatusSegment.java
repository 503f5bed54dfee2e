package com.quatetix.mscope.viewer.context.application.impl.status;

import com.quatetix.mscope.common.Destroyable;

import javax.swing.JComponent;

/**
 * A part of the status bar.
 */
public interface StatusSegment extends Destroyable {

    /**
     * @return the part's view, or null where there is no display
     */
    JComponent getComponent();
}
