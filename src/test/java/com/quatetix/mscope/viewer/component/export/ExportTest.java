/*
 * Runs each export action of the toolbar on a shown slide: it clicks the button, answers the file
 * chooser and waits for the file to settle. It then compares the output with its source, which is
 * the view's pixels, the slide's own file bytes, a dragged region or the media set's CSV list.
 * Further tests check that a restricted user has every export disabled, and that a slide of two
 * images allows region extraction but not native export. Helpers from DialogsOnScreen do the
 * waiting and dialog handling.
 */
package com.quatetix.mscope.viewer.component.export;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.await;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.button;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.choose;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.enabled;
import static com.quatetix.mscope.viewer.component.export.DialogsOnScreen.written;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The exports of the toolbar, run on a slide of the stand-in server as the user runs them: each asks for its
 * file, shows its progress and writes what the view shows, the slide's file or the media set's list.
 */
public class ExportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSnapshotOfTheViewIsSavedToAFile() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            BufferedImage shown = slide.snapshot(VIEWPORT);
            // newFile creates the file, and deleting it makes written wait for the file the export
            // writes rather than the empty one.
            File file = folder.newFile("snapshot.png");
            file.delete();
            slide.click(button("exportaction.snapshot_file"), 0.5, 0.5);
            assertNotNull("no file chooser", choose(file));
            assertTrue("the snapshot is not written", written(file));
            assertSameView(shown, ImageIO.read(file));
        }
    }

    @Test
    public void aSnapshotOfTheViewIsCopiedToTheClipboard() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            BufferedImage shown = slide.snapshot(VIEWPORT);
            // Empty text replaces whatever the clipboard held, so an image left there earlier
            // cannot pass as the copy.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(""), null);
            slide.click(button("exportaction.snapshot_clipboard"), 0.5, 0.5);
            BufferedImage copied = null;
            for (int i = 0; i < 50 && copied == null; i++) {
                Thread.sleep(100);
                if (Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor)) {
                    // The clipboard image is drawn into an RGB buffer of the same size so its
                    // pixels can be read like the snapshot's.
                    java.awt.Image image = (java.awt.Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
                    copied = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
                    copied.createGraphics().drawImage(image, 0, 0, null);
                }
            }
            assertNotNull("no image on the clipboard", copied);
            assertSameView(shown, copied);
        }
    }

    @Test
    public void printingTheViewAsksForThePrinter() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            slide.click(button("exportaction.printscreen"), 0.5, 0.5);
            // the print dialog, or where no printer is installed the message that there is none
            Dialog dialog = await(Dialog.class, d -> d.isModal());
            assertNotNull("no print dialog", dialog);
            // Disposed through invokeLater, so the test thread never waits on the modal dialog's
            // event loop.
            SwingUtilities.invokeLater(dialog::dispose);
        }
    }

    @Test
    public void theSlidesOwnFileIsExported() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // A new folder gives a path that does not exist yet, so written sees only the file the
            // export writes.
            File file = new File(folder.newFolder(), "original.png");
            slide.click(button("exportaction.native_export"), 0.5, 0.5);
            assertNotNull("no file chooser", choose(file));
            assertTrue("the file is not written", written(file));
            // The exported bytes must equal blocks.png in the temporary root byte for byte, so the
            // export must copy the file as it is rather than re-encode the image.
            assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "blocks.png").toPath()), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aRegionSelectedOnTheViewIsExtracted() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            BufferedImage shown = slide.snapshot(VIEWPORT);
            File file = new File(folder.newFolder(), "region.png");
            slide.click(button("exportaction.extract_image"), 0.5, 0.5);
            // The pause lets the extraction tool take over the viewport before the drag.
            Thread.sleep(500);
            slide.drag(VIEWPORT, 0, 0.45, 0.45, 0.6, 0.6);
            assertNotNull("no file chooser", choose(file));
            assertTrue("the region is not written", written(file));
            BufferedImage region = ImageIO.read(file);
            // The drag spans 0.45 to 0.6 of each side, which is 0.15 of the view. For example, a
            // 600 × 400 view gives a 90 × 60 region, allowed to be off by 3 pixels.
            assertEquals(shown.getWidth() * 0.15, region.getWidth(), 3);
            assertEquals(shown.getHeight() * 0.15, region.getHeight(), 3);
            // The region's centre lies at 0.525 of the view, halfway between 0.45 and 0.6, so both
            // pixels show the same spot.
            assertSameColour(new Color(shown.getRGB((int) (shown.getWidth() * 0.525), (int) (shown.getHeight() * 0.525))),
                    new Color(region.getRGB(region.getWidth() / 2, region.getHeight() / 2)));
        }
    }

    @Test
    public void escapeCancelsTheSelectionOfTheRegion() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            slide.click(button("exportaction.extract_image"), 0.5, 0.5);
            Thread.sleep(500);
            // The click on the viewport gives the viewer's window the focus, so the Robot's Escape
            // key reaches it.
            slide.click(VIEWPORT, 0.5, 0.9);
            Thread.sleep(300);
            Robot robot = new Robot();
            robot.keyPress(KeyEvent.VK_ESCAPE);
            robot.keyRelease(KeyEvent.VK_ESCAPE);
            JLabel status = await(JLabel.class, l -> "The export was cancelled.".equals(l.getText()));
            assertNotNull("the export is not cancelled", status);
            // After the cancel, the same drag must no longer lead to a file chooser. This is
            // checked once, after a second's wait.
            slide.drag(VIEWPORT, 0, 0.45, 0.45, 0.6, 0.6);
            Thread.sleep(1000);
            assertNull("a cancelled extraction still asks for a file", DialogsOnScreen.showing(JFileChooser.class, c -> true));
        }
    }

    @Test
    public void theListOfTheMediaSetIsExported() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaSetUrl=http://127.0.0.1:%d/mediacomm")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // Waits a second after the slide shows before the media set's export is clicked.
            Thread.sleep(1000);
            File file = new File(folder.newFolder(), "set.csv");
            slide.click(button("mediasetaction.export"), 0.5, 0.5);
            assertNotNull("no file chooser", choose(file));
            assertTrue("the list is not written", written(file));
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            // The first line is a header of quoted column names. Each data row starts with an
            // unquoted index followed by the quoted title, here the image file's name.
            assertEquals("\"Index\",\"Title\",\"Description\"", lines.get(0));
            assertTrue(lines.get(1), lines.get(1).startsWith("1,\"blocks.png\","));
        }
    }

    @Test
    public void aRestrictedUserCanNotExport() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "restricted=true")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // Each of the six export actions must be disabled. enabled waits up to about 5 s for
            // its button to appear.
            for (String action : new String[] {"exportaction.snapshot_file", "exportaction.snapshot_clipboard",
                    "exportaction.printscreen", "exportaction.native_export", "exportaction.extract_image", "mediasetaction.export"}) {
                assertFalse(action, enabled(slide, action));
            }
        }
    }

    @Test
    public void aSlideOfSeveralImagesHasNoFileToExport() throws Exception {
        File several = new File(folder.getRoot(), "two.slide");
        several.mkdir();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", new File(several, "a.png"));
        ImageIO.write(image, "png", new File(several, "b.png"));
        // The two PNGs make a slide directory of several images, and the mediaUrl parameter points
        // the viewer at media id 2.
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaUrl=http://127.0.0.1:%d/slide?mediaId=2")) {
            boolean extraction = false;
            // Repeated up to 50 times, because enabled reports the button's state at the moment it
            // first finds the button.
            for (int i = 0; i < 50 && !extraction; i++) {
                extraction = enabled(slide, "exportaction.extract_image");
            }
            assertTrue("the region extraction is not allowed", extraction);
            // Once extraction is enabled, native export must stay disabled for a slide of several
            // images.
            assertFalse(enabled(slide, "exportaction.native_export"));
        }
    }

    /**
     * Checks that the sizes are equal, then that the pixel 4 to the right of and 4 below the
     * centre is within the colour tolerance of SlideOnScreen.block(6, 4).
     */
    private static void assertSameView(BufferedImage shown, BufferedImage saved) {
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
        assertSameColour(SlideOnScreen.block(6, 4), new Color(saved.getRGB(saved.getWidth() / 2 + 4, saved.getHeight() / 2 + 4)));
    }

    /**
     * Passes when the absolute differences of red, green and blue add up to 24 or less. For
     * example, (200, 100, 50) against (210, 95, 50) differs by 15 and passes.
     */
    private static void assertSameColour(Color expected, Color actual) {
        assertTrue(expected + " expected, not " + actual, Math.abs(expected.getRed() - actual.getRed())
                + Math.abs(expected.getGreen() - actual.getGreen()) + Math.abs(expected.getBlue() - actual.getBlue()) <= 24);
    }
}
