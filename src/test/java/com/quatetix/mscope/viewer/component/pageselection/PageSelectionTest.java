/*
 * Drives the desktop viewer on screen from start to finish. It starts the viewer on the event
 * thread, waits for the welcome page, opens the directory scanner on a temporary folder that holds
 * one PNG, views that image and then presses the toolbar's home button. Waits go through
 * SlideOnScreen.waitFor, lookups go through find, and real mouse clicks go through click, which
 * first waits for its target to show. The test passes when the welcome page shows again and no
 * viewport is left in the content pane. The window is closed at the end whether the test passes or
 * fails.
 */
package com.quatetix.mscope.viewer.component.pageselection;

import static com.quatetix.mscope.viewer.SlideOnScreen.onEdt;
import static com.quatetix.mscope.viewer.SlideOnScreen.waitFor;
import static com.quatetix.mscope.viewer.SlideOnScreen.find;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.standalone.StandaloneWindowListener;
import com.quatetix.mscope.commonviewer.view.directory.DirectoryFilter;
import com.quatetix.mscope.commonviewer.view.media.MediaPanel;
import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.StandaloneViewer;
import com.quatetix.mscope.viewer.ViewerFactory;
import com.quatetix.mscope.viewer.context.application.impl.ui.WelcomePage;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In the desktop program, the home button of the viewer's toolbar returns from a local slide to the welcome
 * page.
 */
public class PageSelectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theHomeButtonReturnsFromTheSlideToTheWelcomePage() throws Exception {
        // ImageIO.write returns false when no writer handles the format, so the assertion makes
        // sure the 400 x 300 image exists before the viewer scans the folder.
        assertTrue(ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_3BYTE_BGR), "png",
                new File(folder.getRoot(), "slide.png")));
        StandaloneViewer viewer = onEdt(() -> {
            // The viewer is created with no arguments, and the wait that follows expects the
            // welcome page from that start.
            StandaloneViewer created = new ViewerFactory().createViewer(new String[0]);
            created.addWindowListener(new StandaloneWindowListener());
            return created;
        });
        try {
            assertTrue(waitFor(() -> find(viewer, c -> c instanceof WelcomePage).isShowing()));
            // the welcome page leads to the directory scanner, where the slide of the folder typed is viewed
            onEdt(() -> {
                ((AbstractButton) find(viewer, c -> c instanceof AbstractButton && c.isShowing()
                        && "DirectoryScannerPage".equals(((AbstractButton) c).getActionCommand()))).doClick();
                DirectoryFilter field = (DirectoryFilter) find(viewer, c -> c instanceof DirectoryFilter);
                field.setText(folder.getRoot().getPath());
                // The path is set by setText, and a key release is then dispatched on the field so
                // that a listener on key releases also sees the new path.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
                return null;
            });
            // The callable is evaluated again on each poll, so the thumbnail is found as soon as
            // the scan has put it into a showing MediaPanel.
            click(() -> find(find(viewer, c -> c instanceof MediaPanel && c.isShowing()),
                    c -> c instanceof JLabel && "slide.png".equals(((JLabel) c).getToolTipText())));
            click(() -> find(viewer, c -> c instanceof AbstractButton && "View image".equals(((AbstractButton) c).getText())));
            assertTrue(waitFor(() -> SlideOnScreen.VIEWPORT.apply(viewer.getContentPane()) != null
                    && !find(viewer, c -> c instanceof WelcomePage).isShowing()));

            // String.valueOf turns a null icon description into "null", so buttons with no
            // description simply fail the match instead of throwing.
            click(() -> find(viewer, c -> c instanceof AbstractButton && ((AbstractButton) c).getIcon() instanceof ImageIcon
                    && String.valueOf(((ImageIcon) ((AbstractButton) c).getIcon()).getDescription()).endsWith("/localviewerhome.png")));
            // Both conditions must hold together: the welcome page is back and the slide's
            // viewport is gone from the content pane.
            assertTrue(waitFor(() -> find(viewer, c -> c instanceof WelcomePage).isShowing()
                    && SlideOnScreen.VIEWPORT.apply(viewer.getContentPane()) == null));
        } finally {
            // The closing event is dispatched on the event thread through the window's own
            // listeners, as when the user closes the window.
            onEdt(() -> {
                viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
                return null;
            });
        }
    }

    /**
     * Clicks the middle of the component, as the user does, once it is on screen.
     */
    private static void click(Callable<Component> component) throws Exception {
        final AtomicReference<Point> point = new AtomicReference<>();
        // The target is looked up again each time waitFor polls, and a component that is not
        // showing yet makes that round return false.
        assertTrue(waitFor(() -> {
            Component target = component.call();
            if (!target.isShowing()) {
                return false;
            }
            // Integer halves of the size give the middle, so 101 x 40 gives (50, 20), which is
            // then converted to screen coordinates for the robot.
            Point at = new Point(target.getWidth() / 2, target.getHeight() / 2);
            SwingUtilities.convertPointToScreen(at, target);
            point.set(at);
            return true;
        }));
        Robot robot = new Robot();
        robot.delay(200);
        robot.mouseMove(point.get().x, point.get().y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // waitForIdle lets the event queue handle the press and release before the caller goes on.
        robot.waitForIdle();
    }
}
