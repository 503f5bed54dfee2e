package com.quatetix.mscope.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.context.application.impl.ui.ViewerUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AppletHost;
import standin.server.StandInServer;

/**
 * The starts from a server: the msv:// link, refused by the stand-in licence server, and the applet in
 * its host.
 */
@SuppressWarnings("removal")
public class ServerStartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server gets port 0 and the current folder; the port it actually uses is read with
        // getPort.
        server = new StandInServer(0, new File("."));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Thrown instead of ending the test's JVM. */
    private static class Exit extends SecurityException {
        /**
         * The status passed to System.exit; the test requires 0.
         */
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    private static String startFromLink(String link) throws Exception {
        final SecurityManager previous = System.getSecurityManager();
        // checkPermission is empty, so only exit is intercepted, and it is turned into an Exit
        // thrown on the exiting thread.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        final AtomicReference<Throwable> ended = new AtomicReference<>();
        // The start runs off the test thread so the test can close the dialog it blocks on.
        // Whatever ends it is kept in ended.
        Thread start = new Thread(() -> {
            try {
                new ViewerFactory().createViewer(new String[] {link});
            } catch (Throwable t) {
                ended.set(t);
            }
        });
        start.start();
        String message = null;
        // Polls every 100 ms, up to 300 times (about 30 s), and stops at the first dialog message
        // found.
        for (int i = 0; i < 300 && message == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    message = String.valueOf(pane.getMessage());
                    // Disposing on the event thread lets the dialog return, so the start can go on
                    // and exit.
                    SwingUtilities.invokeLater(window::dispose);
                }
            }
        }
        start.join(30000);
        // The previous manager is restored before the assertions, so a failed check does not leave
        // it installed.
        System.setSecurityManager(previous);
        ViewerSingleton.getInstance().release(); // the program would have ended here
        // The start must end by exiting with status 0. A normal return leaves ended null and fails
        // here.
        assertTrue(ended.get() instanceof Exit);
        assertEquals(0, ((Exit) ended.get()).status);
        return message;
    }

    @Test
    public void theLinkStartShowsTheLicenceServersRefusalAndExits() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/config";
        // With a client session id the link is refused for lack of a licence; without one it ends
        // in an internal error. Both starts exit with status 0.
        assertTrue(startFromLink("msv://viewer/standalone?url=" + url + "&clientSessionId=abc")
                .startsWith("No viewer licence is left"));
        assertTrue(startFromLink("msv://viewer/standalone?url=" + url).startsWith("An internal error occurred"));
    }

    @Test
    public void theAppletHostShowsTheViewerPageAndClosesCleanly() throws Exception {
        final AppletHost host = new AppletHost("mediaUrl=http://127.0.0.1:" + server.getPort() + "/slide?mediaId=1",
                "title=Slide");
        SwingUtilities.invokeAndWait(host::open);
        final AtomicReference<ViewerUI> viewer = new AtomicReference<>();
        // The search runs on the event thread because it walks the Swing component tree.
        SwingUtilities.invokeAndWait(() -> viewer.set(find(host.getApplet().getContentPane())));
        assertNotNull(viewer.get());
        assertEquals("", host.getApplet().getShutdownBlockReasonIfAny());

        SwingUtilities.invokeAndWait(host::close);
        // After close the frame is no longer displayable, which means it has been disposed.
        assertTrue(!host.getFrame().isDisplayable());
    }

    /**
     * Depth-first search that returns the first ViewerUI in component order, or null if there is
     * none.
     */
    private static ViewerUI find(Component component) {
        if (component instanceof ViewerUI) {
            return (ViewerUI) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                ViewerUI found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
