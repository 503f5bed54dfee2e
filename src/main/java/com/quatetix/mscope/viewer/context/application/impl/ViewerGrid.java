package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.MediaSlot;

/**
 * The viewports open in the viewer's grid, by rows and columns.
 */
public interface ViewerGrid extends Iterable<MediaSlot>
{
    int getRows();

    int getColumns();
}
