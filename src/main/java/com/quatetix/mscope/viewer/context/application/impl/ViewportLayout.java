package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.GridCell;
import actiontrigger.ModelRef;

/**
 * The cells of the viewer's grid of viewports.
 */
public interface ViewportLayout extends ViewerGrid
{
    /**
     * The grid before any viewport is created, and after the viewer is stopped.
     */
    ViewportLayout EMPTY = new CellGrid(new GridCell[0][0]);

    /**
     * @return the cell in the given column and row
     */
    GridCell getCell(int column, int row);

    /**
     * @return true if one of the cells is the given viewport
     */
    boolean contains(ModelRef viewport);
}
