/*
 * Exports bean rows through CsvExporter and compares the whole CSV text. Each ExportColumn names a
 * bean property, a header passed to the Translator, and two flags. The expected text shows headers
 * and strings quoted with inner quotes doubled and commas turned to dots, numbers left unquoted,
 * nulls and empty arrays or lists as empty cells, array and list elements joined by the given
 * separator, and each line ending in CRLF.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** CsvExporter: rows of properties to CSV text. */
public class CsvExporterTest {

    /**
     * Gives text for only three keys and falls back to defaultValue for any other, so values such
     * as "other" and headers such as "Kind" come through unchanged.
     */
    private static final Translator TRANSLATOR = new Translator() {
        @Override
        public String translate(String key, String defaultValue) {
            switch (key) {
                case "export.name": return "Name";
                case "shape.circle": return "Circle";
                case "tag.a": return "A";
                default: return defaultValue;
            }
        }
    };

    /** A row: the exporter reads bean properties (a Map's keys are not read, see ObjectUtil.readProperty). */
    public static class Row {
        /**
         * All six are Object so one class can carry strings, numbers, dates, arrays and lists,
         * showing how each kind is written.
         */
        private final Object name, kind, area, created, tags, notes;

        Row(Object name, Object kind, Object area, Object created, Object tags, Object notes) {
            this.name = name;
            this.kind = kind;
            this.area = area;
            this.created = created;
            this.tags = tags;
            this.notes = notes;
        }

        public Object getName() { return name; }
        public Object getKind() { return kind; }
        public Object getArea() { return area; }
        public Object getCreated() { return created; }
        public Object getTags() { return tags; }
        public Object getNotes() { return notes; }
    }

    private static Row row(Object name, Object kind, Object area, Object created, Object tags, Object notes) {
        return new Row(name, kind, area, created, tags, notes);
    }

    @Test
    public void rowsAreExportedUnderTheirHeaders() {
        // The expected cell is formatted below from this same Date with the same locale, so the
        // test does not depend on the time zone.
        Date created = new GregorianCalendar(2026, 11, 11, 10, 30).getTime();
        List<Row> rows = Arrays.asList(
                row("Say \"hi\", twice", "shape.circle", 12.5, created, new String[] {"tag.a", "b"}, Arrays.asList("x", "y")),
                row("Plain", "other", 3, null, new String[0], Collections.emptyList()));
        // Kind and tags have true as third argument, and their values "shape.circle" and "tag.a"
        // appear translated in the expected text.
        ExportColumn[] columns = {
                new ExportColumn("name", "export.name", false, true),
                new ExportColumn("kind", "Kind", true, false),
                new ExportColumn("area", "Area", false, false),
                new ExportColumn("created", "Created", false, false),
                new ExportColumn("tags", "Tags", true, false),
                new ExportColumn("notes", "Notes", false, false)};

        // A null date pattern leaves the locale's short date-time format in use; "," separates
        // cells and ";" joins the elements of an array or list cell, written as " ; ".
        String csv = new CsvExporter(new ExportData(rows, columns), Locale.UK, null, ",", ";").export(TRANSLATOR);

        // commas inside values become dots, also in the date of the locale's short format
        String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.UK).format(created).replace(',', '.');
        // In the second row the int 3 is written bare, while null, an empty array and an empty
        // list each give an empty cell, hence the three trailing commas.
        assertEquals("\"Name\",\"Kind\",\"Area\",\"Created\",\"Tags\",\"Notes\"\r\n"
                + "\"Say \"\"hi\"\". twice\",\"Circle\",12.5,\"" + date + "\",\"A ; b\",\"x ; y\"\r\n"
                + "\"Plain\",\"other\",3,,,\r\n", csv);
    }

    @Test
    public void dateFormatConverterAndLineBreakSeparatorAreApplied() {
        Date created = new GregorianCalendar(2026, 11, 11, 10, 30).getTime();
        // Prefixes text so its effect shows: 12.5 becomes "about 12.5" and is then quoted as a
        // string.
        ValueConverter about = new ValueConverter() {
            @Override
            public Object convert(Object value) {
                return "about " + value;
            }
        };
        ExportColumn[] columns = {
                new ExportColumn("area", "Area", about, false, false),
                new ExportColumn("created", "Created", false, false),
                new ExportColumn("tags", "Tags", false, false)};
        List<Row> rows = Collections.singletonList(row("n", "k", 12.5, created, new String[] {"a", "b"}, null));

        // Here a date pattern replaces the locale's format, ";" separates cells, and the two
        // characters backslash and n as element separator become a real line break.
        String csv = new CsvExporter(new ExportData(rows, columns), Locale.UK, "yyyy-MM-dd HH:mm", ";", "\\n").export(TRANSLATOR);

        // The elements "a" and "b" become "a \n b", a line break between spaces, and quoting keeps
        // that cell one CSV cell.
        assertEquals("\"Area\";\"Created\";\"Tags\"\r\n\"about 12.5\";\"2026-12-11 10:30\";\"a \n b\"\r\n", csv);
    }
}
