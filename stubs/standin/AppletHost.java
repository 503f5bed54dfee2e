/*
 * Stand-in for the browser's applet container, which can't be had: it gives Viewer2Applet the
 * parameters named on the command line (key=value) and a frame, calls init() and start(), and stop()
 * and destroy() when the frame is closed.
 *
 * Usage: AppletHost key=value...
 */
package standin;

import com.quatetix.mscope.viewer.Viewer2Applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Runs Viewer2Applet in a Swing frame as its AppletStub, with parameters taken from key=value
 * arguments; the active flag makes close() stop and destroy the applet only once. Unlike a
 * browser, which gives the page's URL, the document base here is the working directory.
 */
@SuppressWarnings({"deprecation", "removal"})
public class AppletHost implements AppletStub {

    private final Map<String, String> parameters = new HashMap<>();
    private final Viewer2Applet applet = new Viewer2Applet();
    private final JFrame frame = new JFrame("Viewer");
    private boolean active;

    public AppletHost(String... args) {
        for (String arg : args) {
            int split = arg.indexOf('=');
            if (split <= 0) {
                throw new IllegalArgumentException("Parameters are key=value: " + arg);
            }
            parameters.put(arg.substring(0, split), arg.substring(split + 1));
        }
    }

    /**
     * Opens the frame with the applet, initialised and started.
     */
    public void open() {
        applet.setStub(this);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        frame.add(applet);
        frame.setSize(1024, 768);
        frame.setLocationRelativeTo(null);
        applet.init();
        applet.start();
        active = true;
        frame.setVisible(true);
    }

    /**
     * Stops and destroys the applet, and closes the frame.
     */
    public void close() {
        if (active) {
            active = false;
            applet.stop();
            applet.destroy();
            frame.dispose();
        }
    }

    public Viewer2Applet getApplet() {
        return applet;
    }

    public JFrame getFrame() {
        return frame;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public URL getDocumentBase() {
        return getCodeBase();
    }

    @Override
    public URL getCodeBase() {
        try {
            return new java.io.File(".").toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public AppletContext getAppletContext() {
        // A browser's applet container always gives an AppletContext; this stub gives null, so any
        // use of the applet's context throws NullPointerException.
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
        frame.setSize(width, height);
    }

    public static void main(final String[] args) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                new AppletHost(args).open();
            }
        });
    }
}
