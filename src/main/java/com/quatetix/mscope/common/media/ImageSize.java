package com.quatetix.mscope.common.media;

/**
 * A number of columns and rows: of the viewer's grid of viewports, or of the tiles of an image level.
 */
public class ImageSize {

	private final int columns;
	private final int rows;

	public ImageSize(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageSize && ((ImageSize) o).columns == columns && ((ImageSize) o).rows == rows;
	}

	@Override
	public int hashCode() {
		return columns * 31 + rows;
	}

	@Override
	public String toString() {
		return columns + "x" + rows;
	}
}
