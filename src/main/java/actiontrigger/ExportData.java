/*
 * Carries the rows and column definitions for one export; the prefix is always the empty string.
 */
package actiontrigger;

public class ExportData {

	private java.util.List rows;
	private ExportColumn[] columns;
	private String prefix;

	public ExportData(java.util.List rows, ExportColumn[] columns) {
		this.rows = rows;
		this.columns = columns;
		this.prefix = "";
	}

	public java.util.List getRows() {
		return rows;
	}

	public ExportColumn[] getColumns() {
		return columns;
	}

	public String getPrefix() {
		return prefix;
	}

}
