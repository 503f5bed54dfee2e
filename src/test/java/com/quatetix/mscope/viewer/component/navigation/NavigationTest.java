/*
 * Drives the viewer with java.awt.Robot, using real pointer, wheel and key events, so it needs a
 * display that takes input. Buttons and fields are found on the event thread by walking every
 * showing window, and their centre is turned into screen coordinates for the Robot. Results are
 * checked with SlideOnScreen.shows, or by sampling colours in a viewport snapshot. The tests rely
 * on a click in a viewport zooming in by one level, for example from 0.125 to 0.25.
 */
package com.quatetix.mscope.viewer.component.navigation;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.component.navigation.zlevel.ZLevelControlTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The navigation of a slide of the stand-in server, as the user does it in the applet host: the slide
 * (1200 x 800, levels 1, 1/2, 1/4, 1/8 at 20x, 10x, 5x, 2.5x) first shows at its top tile level, 1/8.
 */
public class NavigationTest {

    /**
     * A fresh folder per test; the z-stack test adds a sub-folder to it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Robot.
     */
    private final Robot robot;

    public NavigationTest() throws Exception {
        robot = new Robot();
        // Waits 40 ms after each Robot event, so that the viewer can handle each event before the
        // next one comes.
        robot.setAutoDelay(40);
    }

    @Test
    public void theWheelZoomsBySmallStepsAndSpaceFitsTheSlide() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            slide.click(VIEWPORT, 0.5, 0.5);
            assertTrue(slide.shows(VIEWPORT, 0.25, 600, 400));
            // A negative wheel turn zooms in. Two notches give 0.25 * 1.05 * 1.05 = 0.275625, and
            // one notch back gives 0.2625.
            robot.mouseWheel(-1);
            robot.mouseWheel(-1);
            assertTrue("the wheel does not zoom in by 5 % a notch", slide.shows(VIEWPORT, 0.25 * 1.05 * 1.05, 600, 400));
            robot.mouseWheel(1);
            assertTrue("the wheel does not zoom out", slide.shows(VIEWPORT, 0.25 * 1.05, 600, 400));
            // Space returns to the fitted scale of 0.125, the top tile level.
            key(KeyEvent.VK_SPACE);
            assertTrue("Space does not fit the slide", slide.shows(VIEWPORT, 0.125, 600, 400));
        }
    }

    @Test
    public void aDragAndThePanButtonMoveTheViewAndTheHistoryGoesBackAndForth() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // Three clicks from 0.125: 0.25, 0.5 and 1, the full resolution.
            for (double scale = 0.25; scale <= 1; scale *= 2) {
                slide.click(VIEWPORT, 0.5, 0.5);
                assertTrue(slide.shows(VIEWPORT, scale, 600, 400));
            }
            // The viewport's width in screen pixels, read on the event thread.
            int width = size(slide, VIEWPORT).x;
            slide.drag(VIEWPORT, 0, 0.5, 0.5, 0.4, 0.5);
            // A drag from 0.5 to 0.4 of the width moves the centre right by the truncated pixel
            // difference. For example, a width of 700 gives 350 - 280 = 70, so the centre moves to
            // 670 at scale 1.
            double dragged = 600 + (int) (width * 0.5) - (int) (width * 0.4);
            assertTrue("the drag does not pan", slide.shows(VIEWPORT, 1, dragged, 400));
            press(slide, "navigationtool.png");
            press(slide, "east.png");
            // The pan to the east puts the slide's right edge at the viewport's right edge, so the
            // centre is 1200 - width / 2; a width of 700 gives 850.
            assertTrue("the pan button does not pan to the right edge", slide.shows(VIEWPORT, 1, 1200 - width / 2.0, 400));
            // Back returns to the dragged view, and forward returns to the east edge.
            press(slide, "historybackward.png");
            assertTrue("history back does not go back", slide.shows(VIEWPORT, 1, dragged, 400));
            press(slide, "historyforward.png");
            assertTrue("history forward does not go forward", slide.shows(VIEWPORT, 1, 1200 - width / 2.0, 400));
        }
    }

    @Test
    public void theNavigationToolRotatesAndZoomsToATypedMagnification() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            press(slide, "navigationtool.png");
            // The rotation field takes whole degrees; 180 is checked by showsHalfTurn at the
            // fitted scale.
            type(slide, Field.ROTATION, "180");
            assertTrue("the typed rotation does not turn the slide", showsHalfTurn(slide, 0.125));
            // One step down and one step up must end at 180 again.
            press(slide, "rotation_decr.png");
            press(slide, "rotation_incr.png");
            assertTrue(showsHalfTurn(slide, 0.125));
            // The rotation goes back to 0 first, so that shows() checks an upright slide. 10x on a
            // 20x slide is scale 0.5.
            type(slide, Field.ROTATION, "0");
            type(slide, Field.MAGNIFICATION, "10x");
            assertTrue("the typed magnification does not zoom", slide.shows(VIEWPORT, 0.5, 600, 400));
        }
    }

    @Test
    public void eachViewportOfTheGridNavigatesAloneUnlessSynced() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // The 1x2 grid adds a second viewport showing the same slide at the fitted scale.
            press(slide, "grid1x2.png");
            assertTrue(slide.shows(RIGHT, 0.125, 600, 400));
            slide.click(RIGHT, 0.5, 0.5); // makes it the active viewport
            slide.click(RIGHT, 0.5, 0.5);
            assertTrue(slide.shows(RIGHT, 0.25, 600, 400));
            assertTrue("the other viewport follows without sync", slide.shows(LEFT, 0.125, 600, 400));
            // With sync on, one zoom step in the right viewport moves the left one by one step
            // too, from 0.125 to 0.25. It is not set to the right viewport's 0.5.
            press(slide, "sync.png");
            slide.click(RIGHT, 0.5, 0.5);
            assertTrue(slide.shows(RIGHT, 0.5, 600, 400));
            assertTrue("the synced viewport does not follow", slide.shows(LEFT, 0.25, 600, 400));
            // A second press turns sync off, so the left viewport stays at 0.25 while the right
            // one goes to 1.
            press(slide, "sync.png");
            slide.click(RIGHT, 0.5, 0.5);
            assertTrue(slide.shows(RIGHT, 1, 600, 400));
            assertTrue(slide.shows(LEFT, 0.25, 600, 400));
            // Sync once copies the right viewport's scale of 1 to the left one.
            press(slide, "synconce.png");
            assertTrue("sync once does not align the other viewport", slide.shows(LEFT, 1, 600, 400));
        }
    }

    @Test
    public void theZLevelControlDrawsThePlaneChosen() throws Exception {
        // a z-stack of the stand-in server (mediaId=2, after blocks.png), each plane of its own colour
        File stack = folder.newFolder("planes.zstack");
        // Files 0.png to 2.png become planes 0 to 2, all opaque and each filled with one colour.
        Color[] planes = {Color.RED, Color.GREEN, Color.BLUE};
        for (int z = 0; z < planes.length; z++) {
            BufferedImage plane = new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = plane.createGraphics();
            g.setColor(planes[z]);
            g.fillRect(0, 0, 1200, 800);
            g.dispose();
            ImageIO.write(plane, "png", new File(stack, z + ".png"));
        }
        // Opens media 2 of the folder, the z-stack, instead of the default slide.
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaUrl=http://127.0.0.1:%d/slide?mediaId=2")) {
            assertTrue(showsInTheMiddle(slide, planes[0]));
            press(slide, "navigationtool.png");
            // the control of planes 0 to 2, its thumb at 0: a click in its middle moves it one plane on
            Point middle = onScreen(c -> c instanceof JSlider && c.getParent() instanceof ZLevelControlTool);
            robot.mouseMove(middle.x, middle.y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            assertTrue("the chosen plane is not drawn", showsInTheMiddle(slide, planes[1]));
        }
    }

    /**
     * Waits until the middle of the viewport shows the colour.
     */
    private static boolean showsInTheMiddle(SlideOnScreen slide, Color colour) throws Exception {
        // Polls 50 times, 200 ms apart; a null snapshot counts as black, so it can match only a
        // black colour.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            BufferedImage shown = slide.snapshot(VIEWPORT);
            Color actual = shown == null ? Color.BLACK : new Color(shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2));
            // The same tolerance as elsewhere: the summed channel difference must be at most 24.
            if (Math.abs(colour.getRed() - actual.getRed()) + Math.abs(colour.getGreen() - actual.getGreen())
                    + Math.abs(colour.getBlue() - actual.getBlue()) <= 24) {
                return true;
            }
        }
        return false;
    }

    /** The viewports of a 1x2 grid: the slide displays, left to right, but the thumbnail maps. */
    private static final SlideOnScreen.Locator LEFT = c -> viewport(c, 0);
    private static final SlideOnScreen.Locator RIGHT = c -> viewport(c, 1);

    /**
     * Collects the showing displays and keeps those whose area is more than half the largest,
     * which drops small ones such as thumbnail maps. For example, with a largest area of 300000, a
     * 200 x 150 display gives 30000 * 2 = 60000 and is dropped, while two equal grid halves both
     * stay. The rest are sorted left to right on screen, and an index past the end gives null.
     */
    private static Component viewport(Container container, int index) {
        List<Component> displays = new ArrayList<>();
        collect(container, displays);
        int largest = 0;
        for (Component display : displays) {
            largest = Math.max(largest, display.getWidth() * display.getHeight());
        }
        List<Component> viewports = new ArrayList<>();
        for (Component display : displays) {
            if (display.getWidth() * display.getHeight() * 2 > largest) {
                viewports.add(display);
            }
        }
        // getLocationOnScreen needs a showing component, which collect ensures.
        viewports.sort((a, b) -> a.getLocationOnScreen().x - b.getLocationOnScreen().x);
        return index < viewports.size() ? viewports.get(index) : null;
    }

    private static void collect(Container container, List<Component> displays) {
        for (Component child : container.getComponents()) {
            // Matches by simple class name, so a rename of that class finds nothing. A matched
            // display's children are not searched.
            if (child.getClass().getSimpleName().equals("ImageDisplayLayeredPane") && child.isShowing()) {
                displays.add(child);
            } else if (child instanceof Container) {
                collect((Container) child, displays);
            }
        }
    }

    /**
     * Each constant holds the simple class name of the navigation tool's text field it stands for.
     */
    private enum Field {
        ROTATION("RotationTextField"), MAGNIFICATION("ZoomTextField");

        private final String type;

        Field(String type) {
            this.type = type;
        }
    }

    /** Clicks the showing button of the icon in any window of the viewer. */
    private void press(SlideOnScreen slide, String icon) throws Exception {
        // The icon's description must end with "/" plus the file name. String.valueOf turns a null
        // description into "null", so an icon without a description simply does not match.
        Point at = onScreen(c -> c instanceof AbstractButton && ((AbstractButton) c).getIcon() instanceof ImageIcon
                && String.valueOf(((ImageIcon) ((AbstractButton) c).getIcon()).getDescription()).endsWith("/" + icon));
        robot.mouseMove(at.x, at.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Gives the viewer 300 ms to handle the click before the next step.
        Thread.sleep(300);
    }

    /** Types the text into the field of the navigation tool and presses Enter. */
    private void type(SlideOnScreen slide, Field field, String text) throws Exception {
        // The click focuses the field, and Ctrl+A selects its old text, so the typed text replaces
        // it.
        Point at = onScreen(c -> c instanceof JTextField && c.getClass().getSimpleName().equals(field.type));
        robot.mouseMove(at.x, at.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.keyPress(KeyEvent.VK_CONTROL);
        key(KeyEvent.VK_A);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        for (char c : text.toCharArray()) {
            // The period is mapped to VK_PERIOD; other characters use their extended key code, so
            // "10x" becomes VK_1, VK_0 and VK_X.
            key(c == '.' ? KeyEvent.VK_PERIOD : KeyEvent.getExtendedKeyCodeForChar(c));
        }
        key(KeyEvent.VK_ENTER);
    }

    private void key(int code) {
        robot.keyPress(code);
        robot.keyRelease(code);
    }

    /**
     * A one-method interface, used as the target of the lambdas passed to onScreen.
     */
    private interface Match {
        boolean test(Component component);
    }

    /** Waits for a showing component that matches and gives its centre on the screen. */
    private static Point onScreen(Match match) throws Exception {
        // Scans all showing windows, including dialogs and tool windows, on the event thread. The
        // first match in window order wins. Misses are retried 50 times, 200 ms apart, and then
        // the assertion fails.
        AtomicReference<Point> point = new AtomicReference<>();
        for (int i = 0; i < 50 && point.get() == null; i++) {
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    Component found = window.isShowing() ? find(window, match) : null;
                    if (found != null) {
                        // The centre in the component's own coordinates, converted to screen
                        // coordinates for the Robot.
                        Point at = new Point(found.getWidth() / 2, found.getHeight() / 2);
                        SwingUtilities.convertPointToScreen(at, found);
                        point.set(at);
                        return;
                    }
                }
            });
            if (point.get() == null) {
                Thread.sleep(200);
            }
        }
        assertTrue("not on screen", point.get() != null);
        return point.get();
    }

    /**
     * A depth-first search that tests a component before its children and returns the first
     * showing match.
     */
    private static Component find(Component component, Match match) {
        if (component.isShowing() && match.test(component)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the size on the event thread and returns it as a Point, with x as the width and y as
     * the height.
     */
    private static Point size(SlideOnScreen slide, SlideOnScreen.Locator type) throws Exception {
        AtomicInteger width = new AtomicInteger();
        AtomicInteger height = new AtomicInteger();
        SwingUtilities.invokeAndWait(() -> {
            Component component = type.apply(slide.getHost().getApplet().getContentPane());
            width.set(component.getWidth());
            height.set(component.getHeight());
        });
        return new Point(width.get(), height.get());
    }

    /**
     * Waits until the viewport shows the whole slide turned by half a turn about its centre.
     */
    private static boolean showsHalfTurn(SlideOnScreen slide, double scale) throws Exception {
        // Checks the 12 x 8 grid of 100-pixel blocks from SlideOnScreen.block. Each block's centre
        // offset from the slide centre (600, 400) is scaled and negated, as a half turn maps an
        // offset d to -d. For example, block (0, 0) at 0.125 has offset (-550, -350) * 0.125 =
        // (-68.75, -43.75) and is sampled at the viewport centre plus (68.75, 43.75).
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            BufferedImage shown = slide.snapshot(VIEWPORT);
            if (shown == null) {
                continue;
            }
            int matched = 0;
            for (int column = 0; column < 12; column++) {
                for (int row = 0; row < 8; row++) {
                    int x = (int) (shown.getWidth() / 2.0 - (column * 100 + 50 - 600) * scale);
                    int y = (int) (shown.getHeight() / 2.0 - (row * 100 + 50 - 400) * scale);
                    Color expected = SlideOnScreen.block(column, row);
                    Color actual = new Color(shown.getRGB(x, y));
                    if (Math.abs(expected.getRed() - actual.getRed()) + Math.abs(expected.getGreen() - actual.getGreen())
                            + Math.abs(expected.getBlue() - actual.getBlue()) <= 24) {
                        matched++;
                    }
                }
            }
            // 96 * 0.8 = 76.8, so at least 77 of the 96 blocks must match within the tolerance of
            // 24.
            if (matched >= 96 * 0.8) {
                return true;
            }
        }
        return false;
    }
}
