/*
 * Renders export rows as delimited text: a header line of quoted column labels, then one line per
 * row, each ending in CRLF. For each column the row's field is read by property name, passed
 * through the column's converter and, if the column asks for it, the translator, and then written
 * according to its type. Strings and dates are quoted, numbers are written bare, and string arrays
 * and lists are joined inside one quoted cell. Nulls and values of any other type write nothing
 * but still get their field separator.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class CsvExporter implements Exporter {

	private static final Logger log = Logger.getLogger(CsvExporter.class);

	private String fieldSeparator = ",";
	private String valueSeparator = ",";

	private List rows;
	private ExportColumn[] columns;
	private String prefix;
	/**
	 * Default date format; the constructor replaces it with either a short locale style or the
	 * given pattern.
	 */
	private DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(
			DateFormat.SHORT, DateFormat.SHORT, Locale.CANADA);

	public CsvExporter(ExportData data, Locale locale, String format,
			String fieldSeparator, String valueSeparator) {
		this.rows = data.getRows();
		this.columns = data.getColumns();
		this.prefix = data.getPrefix();
		// An empty format selects the locale's short date and time style; otherwise the string is
		// used as a SimpleDateFormat pattern.
		if (MediaStrings.isEmpty(format)) {
			this.dateFormat = SimpleDateFormat.getDateTimeInstance(
					DateFormat.SHORT, DateFormat.SHORT, locale);
		} else {
			this.dateFormat = new SimpleDateFormat(format);
		}

		this.fieldSeparator = fieldSeparator;
		this.valueSeparator = valueSeparator;
	}

	private void appendValues(StringBuilder sb, String[] array) {
		String separator = this.valueSeparator;
		if (!MediaStrings.isEmpty(this.valueSeparator))
			separator = this.valueSeparator.replace("\\n", "\n");
		// An empty array writes nothing, not even quotes; [a, b] with separator ; gives "a ; b".
		if (array.length > 0) {
			sb.append("\"");
			for (int j = 0; j < array.length; j++) {
				sb.append(escapeCsv(array[j]));
				if (j < array.length - 1) {
					sb.append(" ");
					sb.append(separator);
					sb.append(" ");
				}
			}
			sb.append("\"");
		}
	}

	private void appendValue(StringBuilder sb, Object value) {
		if ((value instanceof String)) {
			appendQuoted(sb, (String) value, "");
		} else if ((value instanceof Number)) {
			sb.append(value);
		} else if ((value instanceof Date)) {
			Date d = (Date) value;
			String formattedDate = this.dateFormat.format(d);
			appendQuoted(sb, formattedDate, "");
		} else if ((value instanceof String[])) {
			appendValues(sb, (String[]) (String[]) value);
		} else if ((value instanceof List)) {
			// Every list element must be a String for toArray to fill the String array.
			appendValues(sb, (String[]) (String[]) ((List) value)
					.toArray(new String[((List) value).size()]));
		}
	}

	public String export(Translator translator) {
		StringBuilder sb = new StringBuilder();

		appendHeader(translator, sb);

		for (Iterator it = this.rows.iterator(); it.hasNext();) {

			Object row = it.next();
			for (int i = 0; i < this.columns.length; i++) {
				// Values are read by property name, so the row objects must expose each column's
				// field.
				Object value = ObjectUtil.readProperty(row,
						this.columns[i].getField());
				try {
					value = translateValue(translator, this.columns[i], value);
				} catch (Exception e) {
					// If translation fails, the value read before translation is still written.
					log.warn("Error with I18N on field: "
							+ this.columns[i].getField() + " with value: "
							+ value);
				}

				appendValue(sb, value);
				if (i < this.columns.length - 1) {
					sb.append(this.fieldSeparator);
				}
			}

			sb.append("\r\n");
		}

		return sb.toString();
	}

	private void appendHeader(Translator translator, StringBuilder sb) {
		Object firstRow = null;
		if (!this.rows.isEmpty()) {
			firstRow = this.rows.get(0);
		}
		for (int i = 0; i < this.columns.length; i++) {
			// With a header field set and at least one row, a value read from the first row comes
			// before the label, followed by a space.
			if ((firstRow != null) && (this.columns[i].getHeaderField() != null)) {
				Object header = ObjectUtil.readProperty(firstRow,
						this.columns[i].getHeaderField());
				header = translateValue(translator, this.columns[i], header);

				appendValue(sb, header);
				sb.append(" ");
			}

			String realHeader = this.columns[i].getLabel();
			if (this.columns[i].isTranslateHeader()) {
				realHeader = translator.translate(this.columns[i].getLabel(),
						this.columns[i].getLabel());
			}

			// Labels are quoted but not passed through escapeCsv, unlike data cells.
			sb.append("\"");
			sb.append(realHeader);
			sb.append("\"");

			if (i < this.columns.length - 1) {
				sb.append(this.fieldSeparator);
			}
		}
		sb.append("\r\n");
	}

	private Object translateValue(Translator translator, ExportColumn column,
			Object value) {
		Object newValue = value;
		if (column.getConverter() != null) {
			newValue = column.getConverter().convert(value);
		}
		// A String[] is translated element by element in place, on the original array, and only
		// when the converter did not produce a String.
		if ((column.isTranslate()) && ((newValue instanceof String))) {
			newValue = translator
					.translate(String.valueOf(newValue), String.valueOf(newValue));
		} else if ((column.isTranslate()) && ((value instanceof String[]))) {
			String[] v = (String[]) value;
			for (int i = 0; i < v.length; i++) {
				v[i] = translator.translate(v[i], v[i]);
			}
		}
		return newValue;
	}

	private void appendQuoted(StringBuilder sb, String value, String suffix) {
		String newValue = escapeCsv(value);
		sb.append("\"");
		sb.append(newValue);
		sb.append("\"");
		sb.append(suffix);
	}

	private String escapeCsv(String value) {
		// Quotes are doubled and commas become periods, so a,"b" becomes a.""b"" and no comma from
		// cell text reaches the output.
		value = MediaStrings.replace(value, "\"", "\"\"");

		value = MediaStrings.replace(value, ",", ".");
		return value;
	}
}
