/*
 * Opens the slide with the attributes sidebar and an attributes API address, reads the Width value
 * from the table it shows, then writes a new Stain value through the table model. It then lists
 * the slide's attributes through a client of its own until that value comes back. Both halves
 * poll, because the table fills and the save lands asynchronously.
 */
package com.quatetix.mscope.viewer.component.attributes;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.Pair;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApiImpl;
import com.quatetix.mscope.viewer.SlideOnScreen;

import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The attributes of the slide, listed from the stand-in server in the sidebar; a value edited in the
 * table is saved on the server.
 */
public class AttributesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anAttributeEditedInTheTableIsSavedOnTheServer() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide",
                "attributesApiUrl=http://127.0.0.1:%d/mediacomm", "rightSidebar=attributes")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            final AtomicReference<String> width = new AtomicReference<>();
            // Polls up to 50 times, 200 ms apart (about 10 s), until Width has been read. The
            // table is searched and edited on the event thread through invokeAndWait, as Swing
            // requires.
            for (int i = 0; i < 50 && width.get() == null; i++) {
                Thread.sleep(200);
                SwingUtilities.invokeAndWait(() -> {
                    JTable table = SlideOnScreen.find(slide.getHost().getApplet().getContentPane(), JTable.class);
                    int row = table != null ? row(table, "Width") : -1;
                    if (row >= 0) {
                        width.set(String.valueOf(table.getValueAt(row, 1)));
                        // The edit goes straight to the model, so no cell editor is involved. It
                        // is made only in the pass that first finds Width, because the loop stops
                        // once width is set.
                        table.getModel().setValueAt("HE", row(table, "Stain"), 1);
                    }
                });
            }
            assertEquals("the table does not list the slide's attributes", "1200", width.get());

            String url = slide.getHost().getParameter("mediaUrl");
            URL slideUrl = new URL(url);
            // The client is built from the address the host holds as its parameter, which is the
            // one the viewer was given.
            AttributesApiImpl api = new AttributesApiImpl(new MediaCommunication().createClient(
                    new URL(slide.getHost().getParameter("attributesApiUrl"))));
            String stain = null;
            for (int i = 0; i < 50 && !"HE".equals(stain); i++) {
                Thread.sleep(200);
                for (Pair<NamedValue, Boolean> attribute : api.listAttributes(
                        new UrlMediaReference(slideUrl, MediaIdentifierFactory.parse(slideUrl.getQuery())))) {
                    if (attribute.first.getName().equals("Stain")) {
                        stain = attribute.first.getValue();
                    }
                }
            }
            assertEquals("the edited value is not saved on the server", "HE", stain);
        }
    }

    /**
     * Returns the first row whose column-0 cell equals the name, or -1 if none does. A cell that
     * is not a string never matches.
     */
    private static int row(JTable table, String name) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        return -1;
    }
}
