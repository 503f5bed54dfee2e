/*
 * Runs the viewer on screen through SlideOnScreen and checks that a saved state brings back the
 * zoom and the grid. The first test saves to a .msv file through the toolbar's file chooser and
 * checks the file with SaveStateSerializer. It then changes the zoom and the grid, loads the file
 * and waits for the earlier zoom and a single viewport. The second test saves to a StandInServer
 * through a dialog, reads the state back with the viewer state API, and starts a new viewer with
 * startupStateIndex=1 to see the saved zoom. Every wait polls: shows, written, await and
 * viewports, which counts large ImageDisplayLayeredPane instances.
 */
package com.quatetix.mscope.viewer.component.savestate;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.await;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.button;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import actiontrigger.Tuple3;

import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerState;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerStateApiMediaCommImpl;
import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.component.export.DialogsOnScreen;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * The state of the viewer (its media set, grid, views and the components' states) saved to a .msv file or on the
 * server, and brought back from there, as the user does it from the toolbar or the viewer's start.
 */
public class SaveStateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aViewSavedToAFileComesBack() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaSetUrl=http://127.0.0.1:%d/mediacomm")) {
            // The slide first shows at scale 0.125, and a click in the middle of the viewport
            // doubles it to 0.25.
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 0.25, 600, 400));

            slide.click(button("savestateaction.save_state_to_user_file"), 0.5, 0.5);
            // await waits for the chooser to appear, since it opens after the click is handled.
            JFileChooser saving = await(JFileChooser.class, c -> true);
            assertNotNull("no file chooser", saving);
            File file = new File(folder.newFolder(), "view");
            // The accessory's text field and text area take the title and description, and all
            // changes and the approval run on the event thread; the test thread then waits on
            // written.
            SwingUtilities.invokeLater(() -> {
                DialogsOnScreen.find(saving.getAccessory(), JTextField.class, f -> true).setText("Blocks");
                DialogsOnScreen.find(saving.getAccessory(), JTextArea.class, a -> true).setText("zoomed in");
                saving.setSelectedFile(file);
                saving.approveSelection();
            });
            // The chooser was given "view", and the state is expected next to it as view.msv, with
            // the extension added.
            File saved = new File(file.getParentFile(), "view.msv");
            assertTrue("the state is not saved", written(saved));
            Tuple3<byte[], String, String> info = SaveStateSerializer.parseStateFile(Files.readAllBytes(saved.toPath()));
            assertEquals("Blocks", info._2);
            assertEquals("zoomed in", info._3);
            // The thumbnail bytes must decode as an image, and ImageIO.read returns null when no
            // reader recognises them.
            assertNotNull("no thumbnail", ImageIO.read(new ByteArrayInputStream(info._1)));

            // A zoom of 0.5 and a 1x2 grid make the viewer differ from the saved state, so loading
            // has something to restore.
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 0.5, 600, 400));
            slide.click(c -> DialogsOnScreen.find(c, AbstractButton.class, b -> b.getName() != null && b.getName().contains("1x2")), 0.5, 0.5);
            assertTrue("the grid is not 1x2", viewports(slide, 2));

            slide.click(button("savestateaction.load_state_from_user_file"), 0.5, 0.5);
            JFileChooser loading = await(JFileChooser.class, c -> true);
            assertNotNull("no file chooser", loading);
            // invokeAndWait makes the accessory's preview update before its tooltip is read on the
            // test thread.
            SwingUtilities.invokeAndWait(() -> loading.setSelectedFile(saved));
            String preview = loading.getAccessory().getToolTipText();
            assertTrue("the preview does not show the title: " + preview, preview != null && preview.contains("Blocks"));
            // Loading is judged only by the zoom returning to 0.25 and by one viewport remaining.
            SwingUtilities.invokeLater(loading::approveSelection);
            assertTrue("the view does not come back", slide.shows(VIEWPORT, 0.25, 600, 400));
            assertTrue("the grid does not come back", viewports(slide, 1));
        }
    }

    @Test
    public void aViewSavedOnTheServerIsTheStartupState() throws Exception {
        // Port 0 lets the server take a free port, which getPort reads back.
        StandInServer server = new StandInServer(0, folder.getRoot());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getPort();
            // The viewer and the test's own client use the same state API URL, and mediaId=1 is
            // the slide whose state is saved.
            String[] parameters = {"mediaUrl=" + base + "/slide?mediaId=1", "mediaSetUrl=" + base + "/mediacomm",
                    "viewerStateApiUrl=" + base + "/mediacomm"};
            try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", parameters)) {
                assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
                slide.click(VIEWPORT, 0.5, 0.5);
                assertTrue(slide.shows(VIEWPORT, 0.25, 600, 400));
                slide.click(button("savestateaction.save_state_user"), 0.5, 0.5);
                JDialog dialog = await(JDialog.class, d -> "Save the view on the server".equals(d.getTitle()));
                assertNotNull("no dialog", dialog);
                SwingUtilities.invokeLater(() -> {
                    DialogsOnScreen.find(dialog, JTextField.class, f -> true).setText("On the server");
                    DialogsOnScreen.find(dialog, JButton.class, b -> "Save".equals(b.getText())).doClick();
                });
                // A separate client reads the server directly, so the check does not go through
                // the viewer.
                ViewerStateApiMediaCommImpl api = new ViewerStateApiMediaCommImpl(
                        new MediaCommunication().createClient(new URL(base + "/mediacomm")));
                ViewerState state = null;
                // Up to 50 rounds of 200 ms, about 10 seconds; load fails until the state is on
                // the server, and each failure only means another round.
                for (int i = 0; i < 50 && state == null; i++) {
                    Thread.sleep(200);
                    try {
                        state = api.load(1);
                    } catch (Exception e) {
                        // not saved yet
                    }
                }
                assertNotNull("the state is not saved on the server", state);
                assertEquals("On the server", state.getTitle());
            }
            // started on another slide, the viewer shows the saved one
            ImageIO.write(new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_3BYTE_BGR), "png",
                    new File(folder.getRoot(), "plain.png"));
            // parameters[1] and parameters[2] reuse the media set and state API URLs; only the
            // media id differs, and startupStateIndex is added.
            try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaUrl=" + base + "/slide?mediaId=2",
                    parameters[1], parameters[2], "startupStateIndex=1")) {
                // The scale of 0.25 is the saved zoom, not the 0.125 a fresh start shows.
                assertTrue("the viewer does not start with the saved view", slide.shows(VIEWPORT, 0.25, 600, 400));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Waits until the viewer shows so many viewports.
     */
    private static boolean viewports(SlideOnScreen slide, int expected) throws Exception {
        AtomicInteger count = new AtomicInteger();
        // Each round resets the count and recounts on the event thread, so only the latest count
        // matters; after 50 rounds of 200 ms a count that never matched returns false.
        for (int i = 0; i < 50 && count.get() != expected; i++) {
            Thread.sleep(200);
            count.set(0);
            SwingUtilities.invokeAndWait(() -> count(slide.getHost().getApplet().getContentPane(), count));
        }
        return count.get() == expected;
    }

    private static void count(Container container, AtomicInteger count) {
        for (Component child : container.getComponents()) {
            // Only showing panes wider than 300 pixels count, and the search does not look inside
            // a counted pane; any other container is searched recursively.
            if (child.getClass().getSimpleName().equals("ImageDisplayLayeredPane") && child.isShowing() && child.getWidth() > 300) {
                count.incrementAndGet();
            } else if (child instanceof Container) {
                count((Container) child, count);
            }
        }
    }
}
