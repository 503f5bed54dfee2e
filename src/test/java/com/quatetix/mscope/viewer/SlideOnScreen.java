package com.quatetix.mscope.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import standin.AppletHost;
import standin.server.StandInServer;

/**
 * A slide of 12 x 8 blocks of 100 pixels, each of its own colour, served by the stand-in server and shown by
 * the applet in its host, as a user sees it.
 */
public class SlideOnScreen implements AutoCloseable {

    private final StandInServer server;
    private final AppletHost host;

    public SlideOnScreen(File folder, String path, String... parameters) throws Exception {
        // 1200 x 800 gives 12 columns and 8 rows of 100-pixel blocks.
        BufferedImage source = new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = source.createGraphics();
        for (int column = 0; column < 12; column++) {
            for (int row = 0; row < 8; row++) {
                g.setColor(block(column, row));
                g.fillRect(column * 100, row * 100, 100, 100);
            }
        }
        g.dispose();
        // The PNG is written into the folder the server is then given.
        ImageIO.write(source, "png", new File(folder, "blocks.png"));

        server = new StandInServer(0, folder);
        server.start();
        String[] arguments = new String[parameters.length + 1];
        // The first argument is always mediaUrl; the caller chooses the path.
        arguments[0] = "mediaUrl=http://127.0.0.1:" + server.getPort() + path + "?mediaId=1";
        for (int i = 0; i < parameters.length; i++) {
            // %d stands for the server's port
            arguments[i + 1] = String.format(parameters[i], server.getPort());
        }
        host = new AppletHost(arguments);
        SwingUtilities.invokeAndWait(host::open);
    }

    public static Color block(int column, int row) {
        // Red runs 10..230, green 10..220 and blue 255..35, so every block is valid. For example,
        // block(3, 2) is (70, 70, 195). Neighbouring columns differ by 40 in summed channels and
        // neighbouring rows by 30, both above the tolerance of 24 in matches().
        return new Color(20 * column + 10, 30 * row + 10, 255 - 20 * column);
    }

    public AppletHost getHost() {
        return host;
    }

    /**
     * Finds a component in the window of the viewer.
     */
    public interface Locator extends Function<Container, Component> {
    }

    /** The image of the viewport: the largest image display. */
    public static final Locator VIEWPORT = c -> display(c, true);

    /** The image of the thumbnail map: the smallest image display. */
    public static final Locator MAP = c -> display(c, false);

    /**
     * Matching panes are compared by area, and the search does not descend into a pane once it is
     * chosen. With largest false, "not larger" also replaces, so among equal areas the later one
     * wins.
     */
    private static Component display(Container container, boolean largest) {
        Component chosen = null;
        for (Component child : container.getComponents()) {
            Component found = child.getClass().getSimpleName().equals("ImageDisplayLayeredPane") && child.isShowing() ? child
                    : child instanceof Container ? display((Container) child, largest) : null;
            if (found != null && (chosen == null
                    || found.getWidth() * found.getHeight() > chosen.getWidth() * chosen.getHeight() == largest)) {
                chosen = found;
            }
        }
        return chosen;
    }

    /**
     * Waits until the component shows the slide in the scale, centred on the point of the slide.
     */
    public boolean shows(Locator type, double scale, double centreX, double centreY) throws Exception {
        // The check runs 100 times at 200 ms, which is up to 20 s.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(200);
            if (matches(snapshot(type), scale, centreX, centreY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the component at the point of it, as the user does.
     */
    public void click(Locator type, final double relativeX, final double relativeY) throws Exception {
        move(type, relativeX, relativeY);
        // The Robot presses wherever the pointer is, which move() has just set.
        Robot robot = new Robot();
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /**
     * Moves the mouse over the component to the point of it, as the user does.
     */
    public void move(Locator type, final double relativeX, final double relativeY) throws Exception {
        final AtomicReference<Point> point = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            Component component = type.apply(host.getApplet().getContentPane());
            // Relative points scale by the component's size and are truncated; (0.5, 0.5) is the
            // centre.
            Point at = new Point((int) (component.getWidth() * relativeX), (int) (component.getHeight() * relativeY));
            SwingUtilities.convertPointToScreen(at, component);
            point.set(at);
        });
        // The pointer is moved off the event thread, after the position has been read on it.
        new Robot().mouseMove(point.get().x, point.get().y);
    }

    /**
     * Drags over the component from one point of it to another with the key held (0 for none), as the user does.
     */
    public void drag(Locator type, int key, double fromX, double fromY, double toX, double toY) throws Exception {
        final AtomicReference<Point> from = new AtomicReference<>();
        final AtomicReference<Point> to = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            Component component = type.apply(host.getApplet().getContentPane());
            from.set(new Point((int) (component.getWidth() * fromX), (int) (component.getHeight() * fromY)));
            to.set(new Point((int) (component.getWidth() * toX), (int) (component.getHeight() * toY)));
            SwingUtilities.convertPointToScreen(from.get(), component);
            SwingUtilities.convertPointToScreen(to.get(), component);
        });
        Robot robot = new Robot();
        // A 50 ms gap lets the viewer see each event separately.
        robot.setAutoDelay(50);
        robot.mouseMove(from.get().x, from.get().y);
        // The key is held before the button goes down and released after it comes up, so the whole
        // drag has it held.
        if (key != 0) {
            robot.keyPress(key);
        }
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // The pointer moves in five equal steps, and the last one lands exactly on the target. For
        // example, going from x 100 to 203, step 1 reaches 100 + 103 * 1 / 5 = 120.
        for (int step = 1; step <= 5; step++) {
            robot.mouseMove(from.get().x + (to.get().x - from.get().x) * step / 5, from.get().y + (to.get().y - from.get().y) * step / 5);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        if (key != 0) {
            robot.keyRelease(key);
        }
    }

    /**
     * @return the image the component shows now, or null while it is not on screen
     */
    public BufferedImage snapshot(Locator type) throws Exception {
        final AtomicReference<BufferedImage> image = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            Component component = type.apply(host.getApplet().getContentPane());
            // This returns null while nothing is found, before layout gives a width, or while the
            // component is hidden.
            if (component == null || component.getWidth() == 0 || !component.isShowing()) {
                return;
            }
            BufferedImage painted = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = painted.createGraphics();
            // The component paints into an off-screen image, so windows lying over it do not
            // change the snapshot.
            component.paint(graphics);
            graphics.dispose();
            image.set(painted);
        });
        return image.get();
    }

    /**
     * The centre of each block that is in sight shows at its place, but for a few under the overlays.
     */
    public static boolean matches(BufferedImage shown, double scale, double centreX, double centreY) {
        // A missing snapshot counts as no match, and shows() keeps waiting.
        if (shown == null) {
            return false;
        }
        int seen = 0;
        int matched = 0;
        for (int column = 0; column < 12; column++) {
            for (int row = 0; row < 8; row++) {
                // Block centres are mapped to the screen. For example, with a width of 400, scale
                // 0.5 and centreX 600, column 0 lands at 200 + (50 - 600) * 0.5 = -75, out of
                // sight, and is skipped.
                int x = (int) (shown.getWidth() / 2.0 + (column * 100 + 50 - centreX) * scale);
                int y = (int) (shown.getHeight() / 2.0 + (row * 100 + 50 - centreY) * scale);
                if (x < 0 || y < 0 || x >= shown.getWidth() || y >= shown.getHeight()) {
                    continue;
                }
                Color expected = block(column, row);
                Color actual = new Color(shown.getRGB(x, y));
                // The summed channel difference may be at most 24, below the 30 that separates
                // neighbouring blocks, so a shifted view fails.
                if (Math.abs(expected.getRed() - actual.getRed()) + Math.abs(expected.getGreen() - actual.getGreen())
                        + Math.abs(expected.getBlue() - actual.getBlue()) <= 24) {
                    matched++;
                }
                seen++;
            }
        }
        // At least one block must be in sight and 80 % must match. For example, 10 blocks seen
        // need 8 matches, which leaves room for overlays.
        return seen > 0 && matched >= seen * 0.8;
    }

    /**
     * This is a depth-first search that tests the component itself first.
     */
    public static Component find(Component component, Predicate<Component> test) {
        if (test.test(component)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return what the task gives, run on the event thread
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        // Exceptions are captured and rethrown unchanged in the caller. An Error still reaches the
        // caller wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        // This is null when the task returned null.
        return result.get();
    }

    public static <T> T find(Component component, Class<T> type) {
        // If nothing is found, the cast of null gives null.
        return type.cast(find(component, type::isInstance));
    }

    /**
     * Checks the condition on the event thread until it holds, for up to 20 seconds; while what it looks at
     * is not there yet, it fails.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked 100 times at 200 ms, which is up to 20 s.
        for (int i = 0; i < 100; i++) {
            try {
                // A null Boolean fails on unboxing, and that counts as not there yet, like any
                // other RuntimeException.
                if (onEdt(condition)) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // not there yet
            }
            Thread.sleep(200);
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        // The host is closed on the event thread before the server stops.
        SwingUtilities.invokeAndWait(host::close);
        server.stop();
    }
}
