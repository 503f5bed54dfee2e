/*
 * Holds the grid's viewports as an array of rows and answers its size, cell lookup, viewport
 * membership and iteration over its media slots.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.GridCell;
import actiontrigger.MediaSlot;
import actiontrigger.ModelRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A grid of viewports held as rows of cells.
 */
public class CellGrid implements ViewportLayout
{
    /**
     * Indexed as cells[row][column]; a cell may be null.
     */
    private final GridCell[][] cells;

    /**
     * @param cells the cells, row by row; every row has the same number of cells
     */
    public CellGrid(GridCell[][] cells)
    {
        this.cells = cells;
    }

    @Override
    public int getRows()
    {
        return cells.length;
    }

    @Override
    public int getColumns()
    {
        // Columns are read from the first row, so all rows must have the same length; with no rows
        // the count is 0.
        return cells.length > 0 ? cells[0].length : 0;
    }

    @Override
    public GridCell getCell(int column, int row)
    {
        // Column comes first in the arguments but second in the index; an index out of range
        // throws ArrayIndexOutOfBoundsException.
        return cells[row][column];
    }

    @Override
    public boolean contains(ModelRef viewport)
    {
        for (GridCell[] row : cells)
        {
            for (GridCell cell : row)
            {
                // Compares by identity and skips null cells; a ViewportCell is its own viewport
                // id, so the cell itself matches.
                if (cell != null && cell.getViewportId() == viewport)
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Iterator<MediaSlot> iterator()
    {
        // Collects only the MediaSlot cells, row by row, into a new list, so removing through the
        // iterator leaves the grid unchanged.
        List<MediaSlot> slots = new ArrayList<>();
        for (GridCell[] row : cells)
        {
            for (GridCell cell : row)
            {
                if (cell instanceof MediaSlot)
                {
                    slots.add((MediaSlot) cell);
                }
            }
        }
        return slots.iterator();
    }

    @Override
    public String toString()
    {
        // For example, two rows of three cells give "CellGrid 2x3".
        return "CellGrid " + getRows() + "x" + getColumns();
    }
}
