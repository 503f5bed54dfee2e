package com.quatetix.mscope.viewer.context.imagedisplay.impl;

import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.context.viewport.impl.ViewportUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.AppletHost;
import standin.server.StandInServer;

/**
 * The whole path of a server slide: the applet host is given the slide's URL on the stand-in server, and
 * the viewport shows the slide's image, whether the slide comes as EHP tiles or over JPIP.
 */
public class ServerSlideTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A slide of 12 x 8 blocks of 100 pixels, each of its own colour. */
    private static Color block(int column, int row) {
        return new Color(20 * column + 10, 30 * row + 10, 255 - 20 * column);
    }

    @Test
    public void theViewportShowsTheSlideOfTheStandInServerOverEhp() throws Exception {
        showsTheSlide("/slide", false);
    }

    @Test
    public void theViewportShowsTheSlideOfTheStandInServerOverJpip() throws Exception {
        showsTheSlide("/jpip", false);
    }

    @Test
    public void aClickOnTheSlideZoomsIn() throws Exception {
        showsTheSlide("/slide", true);
    }

    /**
     * The slide first shows in its top tile level, the first that fits in one tile: an eighth of its size.
     * A click at its centre zooms in to the next level.
     */
    private void showsTheSlide(String path, boolean click) throws Exception {
        BufferedImage source = new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = source.createGraphics();
        for (int column = 0; column < 12; column++) {
            for (int row = 0; row < 8; row++) {
                g.setColor(block(column, row));
                g.fillRect(column * 100, row * 100, 100, 100);
            }
        }
        g.dispose();
        ImageIO.write(source, "png", new File(folder.getRoot(), "blocks.png"));

        StandInServer server = new StandInServer(0, folder.getRoot());
        server.start();
        final AppletHost host = new AppletHost("mediaUrl=http://127.0.0.1:" + server.getPort() + path + "?mediaId=1");
        try {
            SwingUtilities.invokeAndWait(host::open);
            assertTrue("the viewport does not show the slide", shows(host, 0.125));
            if (click) {
                final AtomicReference<Point> centre = new AtomicReference<>();
                SwingUtilities.invokeAndWait(() -> {
                    ViewportUI viewport = find(host.getApplet().getContentPane());
                    Point point = new Point(viewport.getWidth() / 2, viewport.getHeight() / 2);
                    SwingUtilities.convertPointToScreen(point, viewport);
                    centre.set(point);
                });
                Robot robot = new Robot();
                robot.mouseMove(centre.get().x, centre.get().y);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                assertTrue("the click does not zoom in", shows(host, 0.25));
            }
        } finally {
            SwingUtilities.invokeAndWait(host::close);
            server.stop();
        }
    }

    private static boolean shows(AppletHost host, double scale) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(200);
            if (matches(snapshot(host), scale)) {
                return true;
            }
        }
        return false;
    }

    private static BufferedImage snapshot(AppletHost host) throws Exception {
        final AtomicReference<BufferedImage> image = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ViewportUI viewport = find(host.getApplet().getContentPane());
            if (viewport == null || viewport.getWidth() == 0) {
                return;
            }
            BufferedImage painted = new BufferedImage(viewport.getWidth(), viewport.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = painted.createGraphics();
            viewport.paint(graphics);
            graphics.dispose();
            image.set(painted);
        });
        return image.get();
    }

    /**
     * The slide is shown in the scale and centred: the centre of each block shows at its place.
     */
    private static boolean matches(BufferedImage shown, double scale) {
        if (shown == null) {
            return false;
        }
        for (int column = 0; column < 12; column++) {
            for (int row = 0; row < 8; row++) {
                int x = (int) (shown.getWidth() / 2.0 + (column * 100 + 50 - 600) * scale);
                int y = (int) (shown.getHeight() / 2.0 + (row * 100 + 50 - 400) * scale);
                Color expected = block(column, row);
                Color actual = new Color(shown.getRGB(x, y));
                if (Math.abs(expected.getRed() - actual.getRed()) + Math.abs(expected.getGreen() - actual.getGreen())
                        + Math.abs(expected.getBlue() - actual.getBlue()) > 24) {
                    return false;
                }
            }
        }
        return true;
    }

    private static ViewportUI find(Component component) {
        if (component instanceof ViewportUI) {
            return (ViewportUI) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                ViewportUI found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
