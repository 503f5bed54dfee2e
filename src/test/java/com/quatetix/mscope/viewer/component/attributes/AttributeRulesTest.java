/*
 * Tests the attributes component through its models, without showing a window. attributes() builds
 * a parameter model from name, value and writable triples, actions() wires the update action to an
 * API and an error list, and table() wraps both in a SortableTableModel for the slide's or the
 * image's attributes. One test starts a StandInServer on a free port to see a refused and an
 * accepted update reach the server. The template tests paint each overlay into an image and
 * compare the lit pixels' box with the box computed from font metrics for the expected lines.
 */
package com.quatetix.mscope.viewer.component.attributes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actiontrigger.ActionRegistry;
import actiontrigger.DefaultParameterModel;
import actiontrigger.Layer;
import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaInfo;
import actiontrigger.MediaReference;
import actiontrigger.Messages;
import actiontrigger.Metadata;
import actiontrigger.Pair;
import actiontrigger.SwingExecutor;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApi;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApiImpl;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesConstants.Permission;
import com.quatetix.mscope.viewer.component.attributes.overlays.AttributeOverlayModel;
import com.quatetix.mscope.viewer.component.attributes.overlays.TemplateTextOverlay;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;
import standin.server.StandInServer;

/**
 * The rules under the attributes: editing needs the update permission, which cells are editable, a
 * refused update, the template's tokens with their defaults, the overlay's entries, and sorting.
 */
public class AttributeRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void messages() {
        // Runs once for the class before any action is built; the refused-update test compares an
        // error text from these messages word for word.
        Messages.setLocale(null, "ViewerMessages");
    }

    /**
     * @param entries name, value, "w" (writable) or "" for each attribute of the slide
     */
    private static DefaultParameterModel<AttributeParameter> attributes(boolean update, String... entries) {
        DefaultParameterModel<AttributeParameter> model = new DefaultParameterModel<AttributeParameter>(
                AttributeParameter.attributeParameters);
        // All permissions and entries are written in one change.
        model.applyChange(editor -> {
            // READ is set for every model; UPDATE is set after it only when update is true.
            editor.setKeyedProperty(AttributeParameter.attributePermissionsKey, Permission.READ);
            if (update) {
                editor.setKeyedProperty(AttributeParameter.attributePermissionsKey, Permission.UPDATE);
            }
            // Entries are read as triples, so their count must be a multiple of three or entries[i
            // + 1] or entries[i + 2] is out of bounds; "Stain", "HE", "w" sets Stain to HE and
            // marks Stain writable.
            for (int i = 0; i < entries.length; i += 3) {
                editor.setMapEntry(AttributeParameter.mscopeAttributesKey, entries[i], entries[i + 1]);
                if (entries[i + 2].equals("w")) {
                    editor.setKeyedProperty(AttributeParameter.writableMscopeAttributesKey, entries[i]);
                }
            }
        });
        return model;
    }

    /**
     * Each call builds a fresh state model, and every reported error adds only its message to
     * errors, so tests compare texts.
     */
    private static ActionRegistry<AttributeAction> actions(DefaultParameterModel<AttributeParameter> attributes,
            MediaReference slide, AttributesApi api, List<String> errors) {
        DefaultParameterModel<AttributeStateParameter> state = new DefaultParameterModel<AttributeStateParameter>(
                AttributeStateParameter.stateParameters);
        return AttributeAction.createActions(attributes, state, new AttributeOverlayModel(attributes, state),
                () -> shown(slide), api, (message, originator, cause) -> errors.add(message), new SwingExecutor(),
                () -> null);
    }

    /** the slide shown: the given media, otherwise nothing */
    private static DisplayedSlideDescription shown(MediaReference slide) {
        // Only the media reference and the status differ from DEFAULT; everything else is taken
        // from it.
        DisplayedSlideDescription none = DisplayedSlideDescription.DEFAULT;
        return new DisplayedSlideDescription() {
            @Override public MediaReference getMediaReference() { return slide; }
            @Override public MediaInfo getInfo() { return none.getInfo(); }
            @Override public Metadata getMetadata() { return none.getMetadata(); }
            @Override public MediaState getStatus() { return MediaState.AVAILABLE; }
            @Override public Media getMedia() { return none.getMedia(); }
            @Override public Layer getLayer() { return none.getLayer(); }
        };
    }

    private static SortableTableModel table(DefaultParameterModel<AttributeParameter> attributes, boolean image,
            TypedActionContext<NamedValue> update) {
        // image picks the map the rows come from: the image's own attributes or the slide's
        // attributes.
        return new SortableTableModel(image ? AttributeParameter.imageAttributesProperty
                : AttributeParameter.mscopeAttributesProperty, new AttributesViewModel(attributes), update);
    }

    /**
     * Looks a row up by the name in column 0 and fails the test with the name when it is missing.
     */
    private static int row(SortableTableModel table, String name) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    // - permission and editable cells --------------------------------------------

    @Test
    public void onlyAWritableSingleValueIsEditableAndOnlyWithTheUpdatePermission() {
        // Stain is writable with one value, Width is not writable, and Organs is writable but
        // holds two values separated by a semicolon.
        String[] entries = { "Stain", "HE", "w", "Width", "1200", "", "Organs", "liver;kidney", "w" };
        List<String> errors = new ArrayList<String>();
        DefaultParameterModel<AttributeParameter> permitted = attributes(true, entries);
        // Stain is also given to the image so the image table has a row to check.
        permitted.applyChange(editor -> editor.setMapEntry(AttributeParameter.imageAttributesKey, "Stain", "HE"));
        TypedActionContext<NamedValue> update = actions(permitted, MediaReference.EMPTY, AttributesApi.NO_ATTRIBUTES_API,
                errors).createTypedAction(AttributeAction.updateAction);
        SortableTableModel slide = table(permitted, false, update);

        assertTrue(update.isActive("user"));
        assertTrue(slide.isCellEditable(row(slide, "Stain"), 1));
        assertFalse("the name", slide.isCellEditable(row(slide, "Stain"), 0));
        assertFalse("not writable", slide.isCellEditable(row(slide, "Width"), 1));
        assertFalse("several values", slide.isCellEditable(row(slide, "Organs"), 1));
        SortableTableModel image = table(permitted, true, update);
        // The image's row stays read-only even though the same name is writable on the slide and
        // the update action is active.
        assertFalse("the image's own attributes", image.isCellEditable(row(image, "Stain"), 1));

        DefaultParameterModel<AttributeParameter> readOnly = attributes(false, entries);
        TypedActionContext<NamedValue> refused = actions(readOnly, MediaReference.EMPTY, AttributesApi.NO_ATTRIBUTES_API,
                errors).createTypedAction(AttributeAction.updateAction);
        SortableTableModel withoutPermission = table(readOnly, false, refused);
        assertFalse(refused.isActive("user"));
        assertFalse(withoutPermission.isCellEditable(row(withoutPermission, "Stain"), 1));
        // Writing to a cell that is not editable must leave HE in the model and report no error.
        withoutPermission.setValueAt("PAS", row(withoutPermission, "Stain"), 1);
        assertEquals("HE", readOnly.getMapValue(AttributeParameter.mscopeAttributesProperty, "Stain"));
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void aRefusedUpdatePutsTheOldValueBackAndTellsWhy() throws Exception {
        // A 120 by 80 image in the folder the server serves.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_3BYTE_BGR), "png", new File(folder.getRoot(), "s.png"));
        // Port 0 is passed and the actual port is read back with getPort.
        StandInServer server = new StandInServer(0, folder.getRoot());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getPort();
            URL url = new URL(base + "/slide?mediaId=1");
            // The identifier comes from the query "mediaId=1", as the viewer parses it.
            MediaReference slide = new UrlMediaReference(url, MediaIdentifierFactory.parse(url.getQuery()));
            AttributesApi api = new AttributesApiImpl(new MediaCommClient(base + MediaCommService.PATH));
            List<String> errors = new ArrayList<String>();
            DefaultParameterModel<AttributeParameter> attributes = attributes(true, "Magnification", "20", "w");
            SortableTableModel table = table(attributes, false,
                    actions(attributes, slide, api, errors).createTypedAction(AttributeAction.updateAction));

            // Row 0 is Magnification, the only attribute.
            table.setValueAt("x5", 0, 1);
            // An empty task waits until everything queued on the event thread before it has run,
            // so the result of the update can be checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals("20", attributes.getMapValue(AttributeParameter.mscopeAttributesProperty, "Magnification"));
            // The refused value leaves 20 in the model, and exactly one message names the
            // attribute and the value.
            assertEquals(Arrays.asList("Magnification must be a whole number, not \u201cx5\u201d."), errors);

            // A whole number is accepted: the model and the server both hold 40, and the error
            // list still has only the one earlier message.
            table.setValueAt("40", 0, 1);
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals("40", attributes.getMapValue(AttributeParameter.mscopeAttributesProperty, "Magnification"));
            String stored = null;
            // Reads the stored value from the server; if the name occurred twice, the last one
            // would win.
            for (Pair<NamedValue, Boolean> attribute : api.listAttributes(slide)) {
                if (attribute.first.getName().equals("Magnification")) {
                    stored = attribute.first.getValue();
                }
            }
            assertEquals("40", stored);
            assertEquals(1, errors.size());
        } finally {
            server.stop();
        }
    }

    // - template and overlay -------------------------------------------------------

    /**
     * @return the width and height of the text box the overlay paints in the bottom left corner
     */
    private static int[] paintedBox(TemplateTextOverlay overlay) {
        // The image starts black, and any pixel that is not black counts as painted.
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        overlay.paint(g, new PixelDimension(400, 200), null);
        g.dispose();
        // right starts at -1 and top at the height, so an overlay that paints nothing gives {0,
        // 0}.
        int right = -1;
        int top = image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The mask drops alpha, so only the colour is compared with black.
                if ((image.getRGB(x, y) & 0xffffff) != 0) {
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                }
            }
        }
        // The width runs from the left edge to the rightmost lit column, and the height from the
        // bottom edge up to the topmost lit row: lit pixels up to x 49 and from y 170 give {50,
        // 30}.
        return new int[] { right + 1, image.getHeight() - top };
    }

    /**
     * @return the box of the lines, as the overlay sizes it
     */
    private static int[] boxOf(String... lines) {
        // A 1 by 1 image only supplies a graphics context whose default font, derived at 9 points,
        // gives the metrics.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        FontMetrics metrics = g.getFontMetrics(g.getFont().deriveFont(9.0f));
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        g.dispose();
        // The widest line plus 6, and the line count times the line height plus 3; with a line
        // height of 11, two lines are 25 pixels high.
        return new int[] { width + 6, lines.length * metrics.getHeight() + 3 };
    }

    @Test
    public void tokensTakeTheSlidesValueThenTheImagesThenTheirDefault() {
        // Organ has an empty value on the slide, so the image's value has to fill it.
        DefaultParameterModel<AttributeParameter> attributes = attributes(false, "Stain", "HE", "", "Organ", "", "");
        attributes.applyChange(editor -> {
            editor.setMapEntry(AttributeParameter.imageAttributesKey, "Organ", "liver");
            editor.setMapEntry(AttributeParameter.imageAttributesKey, "Scanner Model", "X-200");
        });

        // The text after the colon in a token is its default, and it is not used when the slide
        // has a value.
        assertArrayEquals(boxOf("Stain: HE"), paintedBox(new TemplateTextOverlay("Stain: %Stain:none%", attributes)));
        assertArrayEquals("an empty value falls back to the image's", boxOf("Organ: liver"),
                paintedBox(new TemplateTextOverlay("Organ: %Organ:none%", attributes)));
        assertArrayEquals("a name with a space and a dash", boxOf("X-200"),
                paintedBox(new TemplateTextOverlay("%Scanner Model%", attributes)));
        assertArrayEquals("a missing attribute takes the default", boxOf("Lab: central"),
                paintedBox(new TemplateTextOverlay("Lab: %Lab:central%", attributes)));
        assertArrayEquals("or nothing", boxOf("Lab: "), paintedBox(new TemplateTextOverlay("Lab: %Lab%", attributes)));
        // The Java string holds a backslash followed by n, not a newline, and <BR/> in upper case
        // also splits the lines.
        assertArrayEquals("lines split at \\n and <br>", boxOf("HE", "liver", "central"),
                paintedBox(new TemplateTextOverlay("%Stain%\\n%Organ%<BR/>%Lab:central%", attributes)));
        // An empty template paints nothing, so paintedBox returns its starting values.
        assertArrayEquals("no template, no box", new int[] { 0, 0 }, paintedBox(new TemplateTextOverlay("", attributes)));

        DefaultParameterModel<AttributeStateParameter> state = new DefaultParameterModel<AttributeStateParameter>(
                AttributeStateParameter.stateParameters);
        // Lab has no value on the slide or the image.
        state.applyChange(editor -> editor.setProperty(AttributeStateParameter.attributeOverlayAttributes,
                Arrays.asList("Lab", "Organ", "Stain")));
        List<String> shown = new ArrayList<String>();
        for (NamedValue entry : new AttributeOverlayModel(attributes, state).getEntries()) {
            shown.add(entry.getName() + "=" + entry.getValue());
        }
        // Lab is left out for having no value, Organ comes from the image, and the chosen order
        // decides the order.
        assertEquals("the overlay shows the chosen attributes that have a value, in the chosen order",
                Arrays.asList("Organ=liver", "Stain=HE"), shown);
    }

    // - sorting ----------------------------------------------------------------------

    private static List<String> column(SortableTableModel table, int column) {
        // Cells are turned into strings with String.valueOf, so a null cell reads as "null".
        List<String> values = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(String.valueOf(table.getValueAt(row, column)));
        }
        return values;
    }

    /**
     * Either direction passes, since the test does not fix which way a first click sorts.
     */
    private static void assertSortedEitherWay(List<String> values) {
        List<String> ascending = new ArrayList<String>(values);
        Collections.sort(ascending);
        List<String> descending = new ArrayList<String>(ascending);
        Collections.reverse(descending);
        assertTrue(values + " is not sorted", values.equals(ascending) || values.equals(descending));
    }

    @Test
    public void aHeaderClickSortsByItsColumnAndASecondOneReverses() throws Exception {
        DefaultParameterModel<AttributeParameter> attributes = attributes(false,
                "Stain", "HE", "", "Width", "1200", "", "Organ", "liver", "", "Barcode", "A17", "");
        // noOp serves as the update action, because this test only sorts.
        SortableTableModel table = table(attributes, false, TypedActionContext.noOp);

        table.sortByColumn(0);
        List<String> names = column(table, 0);
        assertSortedEitherWay(names);
        // A second click on the same column has to give exactly the reverse order.
        table.sortByColumn(0);
        List<String> reversed = new ArrayList<String>(names);
        Collections.reverse(reversed);
        assertEquals(reversed, column(table, 0));

        table.sortByColumn(1);
        assertSortedEitherWay(column(table, 1));
        // Sorting must move whole rows, so Width still sits next to 1200.
        assertEquals("the rows keep their values", "1200", table.getValueAt(row(table, "Width"), 1));

        // a new attribute comes in sorted (the table hears of it on the event thread)
        attributes.applyChange(editor -> editor.setMapEntry(AttributeParameter.mscopeAttributesKey, "Block", "B2"));
        // Waits for the event thread to pass on the change before reading the table.
        SwingUtilities.invokeAndWait(() -> { });
        assertSortedEitherWay(column(table, 1));
        // The four starting attributes plus Block.
        assertEquals(5, table.getRowCount());
    }
}
