/*
 * Builds an action that switches the viewport grid to a fixed shape, or back from it. If the grid
 * already has that shape, the action collapses it to 1x1. If the grid has the swapped shape, it
 * keeps the existing cells and transposes them. Otherwise it resizes through GridResizer.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.viewer.context.application.impl.ViewerParameter;
import com.quatetix.mscope.viewer.context.application.impl.ViewportLayout;
import com.quatetix.mscope.viewer.context.application.impl.CellGrid;

import java.util.Collections;

public class GridLayoutAction implements ActionFactory {

	private final PropertyModel<ViewerParameter> viewerParameterStore;
	private final CellFactory cellFactory;
	private final int rows;
	private final int columns;

	public GridLayoutAction(
			int rows,
			int columns,
			PropertyModel<ViewerParameter> viewerParameterStore,
			CellFactory cellFactory) {
		this.rows = rows;
		this.columns = columns;
		this.viewerParameterStore = viewerParameterStore;
		this.cellFactory = cellFactory;
	}

	@Override
	public Action2 create(String source) {
		return new Action2() {
			@Override
			public void run() throws Exception {
				ViewportLayout grid = viewerParameterStore.getValue(ViewerParameter.viewportGridParam);
				// For an action built with rows 2 and columns 3: a 2x3 grid goes to 1x1, a 3x2
				// grid is transposed, and any other grid is resized to 2x3.
				if ((grid.getRows() == rows) && (grid.getColumns() == columns)) {
					// A 1x1 action on a grid that is already 1x1 does nothing, so repeating it
					// cannot rebuild the only cell.
					if ((columns > 1) || (rows > 1)) {
						GridResizer.resizeGrid(1, 1, viewerParameterStore, cellFactory);
					}
				} else if ((grid.getRows() == columns) && (grid.getColumns() == rows)) {
					GridResizer.applyTransform(transposeOperation, viewerParameterStore, cellFactory);
				} else {
					GridResizer.resizeGrid(rows, columns, viewerParameterStore, cellFactory);
				}
			}
		};
	}

	/**
	 * Copies each cell from getCell(x, y) into the same indices of an array whose dimensions are
	 * the old column count and then the old row count. The array becomes the new CellGrid. Every
	 * cell is reused, so the list of cells to destroy is empty.
	 */
	private final static GridResizer.GridTransform transposeOperation = new GridResizer.GridTransform() {

		@Override
		public Pair<ViewportLayout, Iterable<Destroyable>> transform(
				ViewportLayout grid,
				CellFactory cellFactory) {
			GridCell[][] gridPanes = new GridCell[grid.getColumns()][grid.getRows()];
			for (int x = 0; x < grid.getColumns(); x++) {
				for (int y = 0; y < grid.getRows(); y++) {
					gridPanes[x][y] = grid.getCell(x, y);
				}
			}
			return new Pair<ViewportLayout, Iterable<Destroyable>>(
					new CellGrid(gridPanes),
					Collections.<Destroyable>emptyList());
		}
	};
}
