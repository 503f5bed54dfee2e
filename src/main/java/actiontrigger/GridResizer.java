/*
 * Applies grid reshapes to the viewer parameter model. A GridTransform computes the new layout
 * plus the cells it no longer needs. applyTransform stores that layout inside a single model
 * change, repoints the active viewport when its cell is gone, and destroys the discarded cells
 * only after the change has completed. clearGrid destroys every cell and stores the empty layout.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.viewer.context.application.impl.ViewerParameter;
import com.quatetix.mscope.viewer.context.application.impl.ViewportLayout;
import com.quatetix.mscope.viewer.context.application.impl.CellGrid;

import java.util.LinkedList;
import java.util.List;

public class GridResizer {

	static void resizeGrid(int rows, int columns, PropertyModel<ViewerParameter> model, CellFactory cellFactory) throws Exception {
		// GridExpander reuses the cells where the old and new shapes overlap, creates fresh cells
		// for the rest and reports the surplus old cells.
		applyTransform(new GridExpander(rows, columns), model, cellFactory);
	}

	static void applyTransform(
			final GridTransform transform,
			final PropertyModel<ViewerParameter> model,
			final CellFactory cellFactory) throws Exception {

		// The change callback returns nothing, so this holder carries the discarded cells out of
		// it.
		final SimpleValueHolder<Iterable<Destroyable>> collected = new SimpleValueHolder<Iterable<Destroyable>>();
		model.applyChange(new PropertyChange<ViewerParameter>() {
			@Override
			public void apply(PropertyEditor<ViewerParameter> editor) {
				Pair<ViewportLayout, Iterable<Destroyable>> result =
						transform.transform(editor.getProperty(ViewerParameter.viewportGridParam), cellFactory);

				ViewportLayout newGrid = result.first;
				// Without this step, the active viewport could name a cell that no longer exists.
				// The fallback assumes the new grid has a cell at (0, 0).
				if (!newGrid.contains(model.getValue(ViewerParameter.activeViewportParam))) {
					editor.setProperty(ViewerParameter.activeViewportParam, newGrid.getCell(0, 0).getViewportId());
				}
				editor.setProperty(ViewerParameter.viewportGridParam, newGrid);
				collected.set(result.second);
			}
		});
		// Destruction happens only after applyChange returns, once the new grid is stored. If
		// applyChange throws, no cell is destroyed.
		for (Destroyable destroyable : collected.get2()) {
			destroyable.destroy();
		}
	}

	/**
	 * removes all rows and columns in the grid layout
	 */
	public static void clearGrid(final PropertyModel<ViewerParameter> model) {
		// Every old cell is destroyed before the empty layout is stored; the loop passes the
		// column index first to getCell.
		ViewportLayout oldGrid = model.getValue(ViewerParameter.viewportGridParam);
		for (int x = 0; x < oldGrid.getRows(); x++) {
			for (int y = 0; y < oldGrid.getColumns(); y++) {
				oldGrid.getCell(y, x).destroy();
			}
		}
		model.applyChange(new PropertyChange<ViewerParameter>() {
			@Override
			public void apply(PropertyEditor<ViewerParameter> editor) {
				editor.setProperty(ViewerParameter.viewportGridParam, ViewportLayout.EMPTY);
			}
		});
	}

	static class GridExpander
	implements GridTransform {

		private final int rows;

		private final int columns;

		GridExpander(int rows, int columns) {
			this.rows = rows;
			this.columns = columns;
		}

		@Override
		public Pair<ViewportLayout, Iterable<Destroyable>> transform(ViewportLayout grid, CellFactory cellFactory) {
			List<Destroyable> cleanupList = new LinkedList<Destroyable>();

			int oldRows = grid.getRows();
			int oldColumns = grid.getColumns();

			GridCell[][] layout = new GridCell[rows][columns];
			// The loops cover the union of the old and new index ranges. The first index runs up
			// to the larger of rows and the old column count, and the second up to the larger of
			// columns and the old row count.
			for (int i = 0; i < Math.max(rows, oldColumns); i++) {
				for (int j = 0; j < Math.max(columns, oldRows); j++) {
					// Inside the overlap, the old cell is reused. Outside it, positions within the
					// new bounds get new cells, and positions within only the old bounds are
					// queued for destruction. Example: old rows and columns both 2, new rows 1 and
					// columns 3. Cells (0,0) and (0,1) are reused, (0,2) is created, (1,0) and
					// (1,1) are queued, and (1,2) is skipped.
					if ((j >= Math.min(columns, oldRows) || (i >= Math.min(rows, oldColumns)))) {
						if (j < columns && i < rows) {
							// The factory result must be a GridCell, or the cast throws.
							layout[i][j] = (GridCell) cellFactory.create();
						} else if (i < oldColumns && j < oldRows) {
							cleanupList.add(grid.getCell(i, j));
						}
					} else {
						layout[i][j] = grid.getCell(i, j);
					}
				}
			}
			return new Pair<ViewportLayout, Iterable<Destroyable>>(
					new CellGrid(layout),
					cleanupList);
		}
	};

	/**
	 * Returns the new layout paired with the cells it dropped. applyTransform destroys those cells
	 * once the model holds the new layout.
	 */
	interface GridTransform {

		Pair<ViewportLayout, Iterable<Destroyable>> transform(
				ViewportLayout grid,
				CellFactory cellFactory);
	}
}
