/*
 * Describes one export column: the property read from each row, its label, an optional value
 * converter, and whether the values and the label go through the translator.
 */
package actiontrigger;

public class ExportColumn {

	private String field;
	private String label;
	private String headerField;
	private ValueConverter converter;
	private boolean translate;
	private boolean translateHeader;

	/**
	 * Without a converter, values reach translation unchanged.
	 */
	public ExportColumn(String field, String label,
			boolean translate, boolean translateHeader) {
		this.field = field;
		this.label = label;
		this.translate = translate;
		this.translateHeader = translateHeader;
		// Neither constructor sets a header field and there is no setter, so getHeaderField always
		// returns null and the exporter never writes a first-row header value.
		this.headerField = null;
	}

	public ExportColumn(String field, String label,
			ValueConverter converter, boolean translate,
			boolean translateHeader) {
		this.field = field;
		this.label = label;
		this.translate = translate;
		this.translateHeader = translateHeader;
		this.headerField = null;
		this.converter = converter;
	}

	public String getField() {
		return this.field;
	}

	public String getLabel() {
		return this.label;
	}

	public boolean isTranslate() {
		return this.translate;
	}

	public boolean isTranslateHeader() {
		return this.translateHeader;
	}

	public String getHeaderField() {
		return this.headerField;
	}

	public ValueConverter getConverter() {
		return this.converter;
	}
}
