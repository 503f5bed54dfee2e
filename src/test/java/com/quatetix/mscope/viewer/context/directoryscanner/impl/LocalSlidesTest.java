/*
 * Runs the whole desktop viewer on screen and works it with a Robot, as a user would. Before each
 * test it writes the same 1200 x 800 grid of coloured blocks in four formats into a slides folder,
 * then starts a StandaloneViewer with no arguments on the event thread; after each test it closes
 * the window. openFolder, listed, row and click find the parts of the window by type, text or
 * tooltip and wait for them to show. shows and painted draw a display into an image that
 * SlideOnScreen.matches checks by scale and centre.
 */
package com.quatetix.mscope.viewer.context.directoryscanner.impl;

import static com.quatetix.mscope.viewer.SlideOnScreen.onEdt;
import static com.quatetix.mscope.viewer.SlideOnScreen.waitFor;
import static com.quatetix.mscope.viewer.SlideOnScreen.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.standalone.StandaloneWindowListener;
import com.quatetix.mscope.commonviewer.view.directory.DirectoryFilter;
import com.quatetix.mscope.commonviewer.view.directory.TreeView;
import com.quatetix.mscope.commonviewer.view.media.MediaPanel;
import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.StandaloneViewer;
import com.quatetix.mscope.viewer.ViewerFactory;
import com.quatetix.mscope.viewer.context.application.impl.PageNavigator;

import actiontrigger.FileTreeNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Local slides in the desktop program without argument, as a user meets them: the welcome page leads to the
 * directory scanner, which lists the slides of the folder chosen with their thumbnails; View image shows the
 * chosen one in the viewport, and it is among the recent files at the next start. A folder or a file that
 * cannot be read ends in a message. The slide is {@link SlideOnScreen}'s blocks, in PNG, JPEG, TIFF and JPEG 2000.
 */
public class LocalSlidesTest {

    /**
     * In alphabetical order, the order the tests expect the scanner to list them in;
     * makeSlidesAndStart writes them index by index.
     */
    private static final List<String> SLIDES = Arrays.asList("blocks.jp2", "blocks.jpg", "blocks.png", "blocks.tif");

    /**
     * Made under the user's home folder rather than the system's temporary folder, and deleted
     * after each test.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder(homeFolder());

    private File folder;
    private StandaloneViewer viewer;

    /**
     * Creates user.home if it is missing; when it exists, mkdirs returns false, which is ignored.
     */
    private static File homeFolder() {
        File home = new File(System.getProperty("user.home"));
        home.mkdirs();
        return home;
    }

    @Before
    public void makeSlidesAndStart() throws Exception {
        folder = home.newFolder("slides");
        // 12 columns by 8 rows of 100-pixel blocks fill the 1200 x 800 image, each block in the
        // colour that SlideOnScreen.block gives its column and row.
        BufferedImage blocks = new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = blocks.createGraphics();
        for (int column = 0; column < 12; column++) {
            for (int row = 0; row < 8; row++) {
                g.setColor(SlideOnScreen.block(column, row));
                g.fillRect(column * 100, row * 100, 100, 100);
            }
        }
        g.dispose();
        // Format i writes SLIDES[i], so jpeg2000 goes to .jp2, jpeg to .jpg, png to .png and tiff
        // to .tif.
        String[] formats = {"jpeg2000", "jpeg", "png", "tiff"};
        for (int i = 0; i < formats.length; i++) {
            // ImageIO.write returns false when no writer for the format is installed, so a missing
            // JPEG 2000 or TIFF writer fails the test here.
            assertTrue(ImageIO.write(blocks, formats[i], new File(folder, SLIDES.get(i))));
        }
        start();
    }

    private void start() throws Exception {
        // onEdt builds the viewer on the event thread and hands it back.
        viewer = onEdt(() -> {
            StandaloneViewer created = new ViewerFactory().createViewer(new String[0]);
            created.addWindowListener(new StandaloneWindowListener());
            return created;
        });
    }

    @After
    public void close() throws Exception {
        onEdt(() -> {
            // A closing event, as when the user closes the window, so the window listener added in
            // start handles it.
            viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    @Test
    public void theScannerListsTheSlidesOfTheFolderChosenWithTheirThumbnails() throws Exception {
        openFolder(folder.getPath());
        // Exactly the four slides, in order.
        assertEquals(SLIDES, listed(SLIDES.size()));
        for (String slide : SLIDES) {
            // the thumbnail of a row is made once it is in sight; a point of block (6, 4)
            assertTrue(slide, waitFor(() -> {
                MediaPanel row = row(slide);
                row.scrollRectToVisible(new Rectangle(row.getSize()));
                BufferedImage thumbnail = (BufferedImage) ((ImageIcon) ((JLabel) find(row, c -> c instanceof JLabel
                        && ((JLabel) c).getIcon() instanceof ImageIcon)).getIcon()).getImage();
                // 55% across and 56% down fall in block (6, 4), which spans 50% to 58.3% across
                // and 50% to 62.5% down; near allows the small colour change that lossy formats
                // bring.
                return near(SlideOnScreen.block(6, 4),
                        thumbnail.getRGB(thumbnail.getWidth() * 55 / 100, thumbnail.getHeight() * 56 / 100));
            }));
        }
    }

    @Test
    public void viewImageShowsTheSlideChosenInTheViewport() throws Exception {
        openFolder(folder.getPath());
        listed(SLIDES.size());
        for (String slide : SLIDES) {
            onEdt(() -> {
                // The scanner page is shown again for each slide after the previous one was
                // viewed.
                PageNavigator.getInstance().showPage("DirectoryScannerPage");
                return null;
            });
            click(() -> nameOf(row(slide)));
            click(() -> viewImageButton());
            // fitted to the view: its top level, an eighth of its size
            assertTrue(slide, viewportShows(0.125, 600, 400));
        }
        // each click doubles the scale: at full size the tiles of the file meet
        for (double scale = 0.25; scale <= 1; scale *= 2) {
            // A click in the middle of the viewport, which keeps the centre at (600, 400).
            click(() -> SlideOnScreen.VIEWPORT.apply(viewer.getContentPane()));
            assertTrue("scale " + scale, viewportShows(scale, 600, 400));
        }
    }

    @Test
    public void theSlideViewedHasItsMapAndItsFolderInTheSlidesPageWhereAClickShowsOne() throws Exception {
        // A plain green slide of 300 x 200, told apart from the blocks by the colour at its
        // centre.
        BufferedImage green = new BufferedImage(300, 200, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = green.createGraphics();
        g.setColor(new Color(20, 200, 40));
        g.fillRect(0, 0, 300, 200);
        g.dispose();
        assertTrue(ImageIO.write(green, "png", new File(folder, "green.png")));
        openFolder(folder.getPath());
        // Five rows now, green.png among them.
        listed(SLIDES.size() + 1);
        click(() -> nameOf(row("blocks.png")));
        click(() -> viewImageButton());
        assertTrue(viewportShows(0.125, 600, 400));
        // the map's overview, read from the file: the whole slide in 200 x 133 pixels
        assertTrue(shows(SlideOnScreen.MAP, 200 / 1200.0, 600, 400));
        // The slides page's list: the showing JList with one entry for each of the five slides of
        // the folder.
        Callable<JList<?>> slides = () -> (JList<?>) find(viewer, c -> c instanceof JList && c.isShowing()
                && ((JList<?>) c).getModel().getSize() == SLIDES.size() + 1);
        assertTrue(waitFor(() -> slides.call() != null));
        Point cell = onEdt(() -> {
            JList<?> list = slides.call();
            int i = 0;
            while (!"green.png".equals(((Media) list.getModel().getElementAt(i)).getTitle())) {
                i++;
            }
            // The middle of green.png's cell, converted to screen coordinates for the Robot.
            Rectangle bounds = list.getCellBounds(i, i);
            Point at = new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
            SwingUtilities.convertPointToScreen(at, list);
            return at;
        });
        Robot robot = new Robot();
        robot.mouseMove(cell.x, cell.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Green above 150 and red below 100 at the centre means the green slide is drawn.
        assertTrue("the slide clicked is not shown", waitFor(() -> {
            BufferedImage shown = painted(SlideOnScreen.VIEWPORT);
            Color centre = new Color(shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2));
            return centre.getGreen() > 150 && centre.getRed() < 100;
        }));
    }

    @Test
    public void theSlideViewedIsAmongTheRecentFilesAtTheNextStart() throws Exception {
        openFolder(folder.getPath());
        listed(SLIDES.size());
        click(() -> nameOf(row("blocks.tif")));
        click(() -> viewImageButton());
        assertTrue(viewportShows(0.125, 600, 400));
        // Closing the window is expected to store the recent files, which are read back from
        // .mscope/viewer.properties in the home.
        close();

        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(new File(homeFolder(), ".mscope/viewer.properties"))) {
            stored.load(in);
        }
        // Only the values are searched, so any key that holds the file's absolute path passes.
        assertTrue(stored.containsValue(new File(folder, "blocks.tif").getAbsolutePath()));

        start();
        // a click on it on the welcome page shows it
        click(() -> find(viewer, c -> c instanceof AbstractButton && c.isShowing()
                && ((AbstractButton) c).getText().startsWith("<html>blocks.tif<br>")));
        assertTrue(viewportShows(0.125, 600, 400));
    }

    @Test
    public void aFolderThatCannotBeReadEndsInAMessage() throws Exception {
        // Made and listed first, then deleted, so the tree keeps a folder that no longer exists.
        File gone = new File(folder, "gone");
        assertTrue(gone.mkdir());
        openFolder(folder.getPath());
        listed(SLIDES.size());
        assertTrue(gone.delete());
        // the tree still has it: the user clicks it
        onEdt(() -> {
            TreeView tree = (TreeView) find(viewer, c -> c instanceof TreeView);
            tree.setSelectionPath(tree.getSelectionPath().pathByAddingChild(new FileTreeNode("gone", gone)));
            return null;
        });
        assertTrue(waitFor(() -> showsText("The folder " + gone.getAbsolutePath() + " cannot be read.")));
    }

    @Test
    public void aFileThatCannotBeReadEndsInAMessage() throws Exception {
        // A .png that holds text: listed by its extension, but not an image.
        Files.write(new File(folder, "broken.png").toPath(), "no image".getBytes("UTF-8"));
        openFolder(folder.getPath());
        listed(SLIDES.size() + 1);
        // after a slide whose place the map tells
        click(() -> nameOf(row("blocks.png")));
        click(() -> viewImageButton());
        // The map's label of the place, as "512 px, 384 px", shows once a slide is loaded.
        Callable<Boolean> placeTold = () -> find(viewer, c -> c instanceof JLabel && c.isShowing()
                && String.valueOf(((JLabel) c).getText()).matches("\\d+ px, \\d+ px")) != null;
        assertTrue(waitFor(placeTold));
        onEdt(() -> {
            PageNavigator.getInstance().showPage("DirectoryScannerPage");
            return null;
        });
        click(() -> nameOf(row("broken.png")));
        click(() -> viewImageButton());
        assertTrue(waitFor(() -> showsText("The slide broken.png could not be loaded.")));
        // After the failed load the label of blocks.png must be gone.
        assertFalse("the map tells the place on the slide before", onEdt(placeTold));
    }

    @Test
    public void onlyTheFilesOfTheFolderInTheFormatsReadAreListed() throws Exception {
        // A text file, a file with no extension and a slide in a subfolder; none of them is to be
        // listed.
        Files.write(new File(folder, "notes.txt").toPath(), "notes".getBytes("UTF-8"));
        Files.write(new File(folder, "README").toPath(), "read me".getBytes("UTF-8"));
        File sub = new File(folder, "sub");
        assertTrue(sub.mkdir());
        Files.copy(new File(folder, "blocks.png").toPath(), new File(sub, "inner.png").toPath());
        openFolder(folder.getPath());
        assertEquals(SLIDES, listed(SLIDES.size()));
    }

    @Test
    public void aPathTypedThatIsNoFolderOpensTheNearestFolderAndStays() throws Exception {
        File sub = new File(folder, "sub");
        assertTrue(sub.mkdir());
        Files.copy(new File(folder, "blocks.png").toPath(), new File(sub, "inner.png").toPath());
        // Two levels below sub that do not exist; sub is the nearest folder that does.
        String typed = sub.getPath() + File.separator + "missing" + File.separator + "deeper";
        openFolder(typed);
        assertEquals(Arrays.asList("inner.png"), listed(1));
        // The field keeps the path as typed, not the folder that was opened.
        assertEquals(typed, onEdt(() -> ((DirectoryFilter) find(viewer, c -> c instanceof DirectoryFilter)).getText()));
    }

    @Test
    public void viewImageIsEnabledWhileOneSlideIsSelected() throws Exception {
        openFolder(folder.getPath());
        listed(SLIDES.size());
        // No row is selected after the folder opens.
        assertFalse(onEdt(() -> viewImageButton().isEnabled()));
        click(() -> nameOf(row("blocks.png")));
        assertTrue(waitFor(() -> viewImageButton().isEnabled()));
        // another folder: nothing selected
        openFolder(home.getRoot().getPath());
        assertTrue(waitFor(() -> !viewImageButton().isEnabled()));
    }

    /**
     * From the welcome page, opens the directory scanner and types the path into its path field.
     */
    private void openFolder(String path) throws Exception {
        // Starts from the welcome page each time, so the scanner's button is showing to be
        // clicked.
        onEdt(() -> {
            PageNavigator.getInstance().showPage("WelcomePage");
            ((AbstractButton) find(viewer, c -> c instanceof AbstractButton
                    && "DirectoryScannerPage".equals(((AbstractButton) c).getActionCommand()) && c.isShowing())).doClick();
            DirectoryFilter field = (DirectoryFilter) find(viewer, c -> c instanceof DirectoryFilter);
            field.setText(path);
            // Setting the text alone does not open the folder; a key released in the field does,
            // as when the user types.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    /**
     * @return the names of the slides listed, once there are as many as expected
     */
    private List<String> listed(int expected) throws Exception {
        // The result of the wait is not checked; with fewer rows the list returned is shorter, and
        // the caller's comparison shows it.
        waitFor(() -> {
            List<String> found = new ArrayList<>();
            collect(viewer, c -> c instanceof MediaPanel && c.isShowing(), found);
            return found.size() >= expected;
        });
        // no more come
        Thread.sleep(500);
        return onEdt(() -> {
            List<String> found = new ArrayList<>();
            collect(viewer, c -> c instanceof MediaPanel && c.isShowing(), found);
            return found;
        });
    }

    /**
     * Does not look inside a matching row; each name is the tooltip of the row's name label.
     */
    private void collect(Component component, Predicate<Component> test, List<String> names) {
        if (test.test(component)) {
            names.add(nameOf((MediaPanel) component).getToolTipText());
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, test, names);
            }
        }
    }

    /**
     * Null until a showing row has that name; click waits until it does.
     */
    private MediaPanel row(String name) {
        return (MediaPanel) find(viewer, c -> c instanceof MediaPanel && c.isShowing()
                && name.equals(nameOf((MediaPanel) c).getToolTipText()));
    }

    /** The label of a row with the file's name: the one with a tooltip. */
    private static JComponent nameOf(MediaPanel row) {
        return (JComponent) find(row, c -> c instanceof JLabel && ((JLabel) c).getToolTipText() != null);
    }

    /**
     * Found by its text anywhere in the window, showing or not.
     */
    private AbstractButton viewImageButton() {
        return (AbstractButton) find(viewer, c -> c instanceof AbstractButton && "View image".equals(((AbstractButton) c).getText()));
    }

    private boolean showsText(String text) {
        return find(viewer, c -> c instanceof JLabel && c.isShowing() && text.equals(((JLabel) c).getText())) != null;
    }

    /**
     * Clicks the middle of the component, as the user does, once it is on screen.
     */
    private void click(Callable<Component> component) throws Exception {
        // The point is found inside the wait and used after it, hence the reference.
        final AtomicReference<Point> point = new AtomicReference<>();
        assertTrue(waitFor(() -> {
            Component target = component.call();
            if (target == null || !target.isShowing()) {
                return false;
            }
            ((JComponent) target).scrollRectToVisible(new Rectangle(target.getSize()));
            Point at = new Point(target.getWidth() / 2, target.getHeight() / 2);
            SwingUtilities.convertPointToScreen(at, target);
            point.set(at);
            return true;
        }));
        // A short pause so the scroll is painted before the mouse moves.
        Thread.sleep(200);
        Robot robot = new Robot();
        robot.mouseMove(point.get().x, point.get().y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits until the events the click caused have been handled.
        robot.waitForIdle();
    }

    private boolean viewportShows(double scale, double centreX, double centreY) throws Exception {
        return shows(SlideOnScreen.VIEWPORT, scale, centreX, centreY);
    }

    /**
     * Waits until the image display shows the slide in the scale, centred on the point of the slide: the
     * centres of the blocks in sight at their places, but for a few under the overlays.
     */
    private boolean shows(SlideOnScreen.Locator type, double scale, double centreX, double centreY) throws Exception {
        // matches compares the centres of the blocks in sight with the block colours for that
        // scale and centre.
        return waitFor(() -> SlideOnScreen.matches(painted(type), scale, centreX, centreY));
    }

    /**
     * @return what the image display shows now, or null while it is not on screen
     */
    private BufferedImage painted(SlideOnScreen.Locator type) {
        Component display = type.apply(viewer.getContentPane());
        // A width of 0 means the display is not laid out yet, and there is nothing to paint.
        if (display == null || display.getWidth() == 0) {
            return null;
        }
        BufferedImage shown = new BufferedImage(display.getWidth(), display.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = shown.createGraphics();
        // The display is painted into an image rather than read from the screen, so windows in
        // front of it do not matter.
        display.paint(graphics);
        graphics.dispose();
        return shown;
    }

    /**
     * The sum of the three channel differences, at most 24 of a possible 765.
     */
    private static boolean near(Color expected, int rgb) {
        Color actual = new Color(rgb);
        return Math.abs(expected.getRed() - actual.getRed()) + Math.abs(expected.getGreen() - actual.getGreen())
                + Math.abs(expected.getBlue() - actual.getBlue()) <= 24;
    }
}
