/*
 * Builds an action that reshapes the viewport grid to the rows and columns of a given ImageSize,
 * through GridResizer.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.viewer.context.application.impl.ViewerParameter;
import com.quatetix.mscope.viewer.context.application.impl.ViewportLayout;

public class MediaGridResizer implements TypedActionFactory<ImageSize> {
	
	private final PropertyModel<ViewerParameter> viewerParameterStore;
	private final CellFactory cellFactory;
	
	public MediaGridResizer(PropertyModel<ViewerParameter> viewerParameterStore, CellFactory cellFactory) {
		this.viewerParameterStore = viewerParameterStore;
		this.cellFactory = cellFactory;
	}

	@Override
	public Action2 create(ImageSize imageSize, String source) {
		return new Action2() {
			@Override
			public void run() throws Exception {
				ViewportLayout grid = viewerParameterStore.getValue(ViewerParameter.viewportGridParam);
				int newRows = imageSize.getRows();
				int newColumns = imageSize.getColumns();
				// When the grid already has that shape, the model is left unchanged: no change is
				// applied and no cell is created or destroyed.
				if ((grid.getRows() != newRows) || (grid.getColumns() != newColumns)) {
					GridResizer.resizeGrid(newRows, newColumns, viewerParameterStore, cellFactory);
				}
			}
		};
	}
}
