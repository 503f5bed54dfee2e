package com.quatetix.mscope.viewer.component.export;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * The dialogs the viewer opens over its window (file choosers, message and print dialogs), found and answered
 * as the user would.
 */
public final class DialogsOnScreen {

    private DialogsOnScreen() {
    }

    /**
     * A toolbar button of the viewer: its name is its action's.
     */
    public static SlideOnScreen.Locator button(String action) {
        // The first AbstractButton, depth-first, whose component name equals the action.
        return c -> find(c, AbstractButton.class, b -> action.equals(b.getName()));
    }

    /**
     * @return whether the button of the action is enabled, once the viewer shows it
     */
    public static boolean enabled(SlideOnScreen slide, String action) throws Exception {
        // Null means the button has not been found yet. The loop polls up to 50 times, 100 ms
        // apart, and stops once the button is found, whether enabled or not.
        AtomicReference<Boolean> enabled = new AtomicReference<>();
        for (int i = 0; i < 50 && enabled.get() == null; i++) {
            Thread.sleep(100);
            // Components are read on the event dispatch thread.
            SwingUtilities.invokeAndWait(() -> {
                Component found = button(action).apply(slide.getHost().getApplet().getContentPane());
                enabled.set(found == null ? null : found.isEnabled());
            });
        }
        // A button that never appeared counts as disabled.
        return enabled.get() != null && enabled.get();
    }

    /**
     * Waits for a window on screen holding a component of the type.
     *
     * @return the component, or null when none came
     */
    public static <T extends Component> T await(Class<T> type, Predicate<T> condition) throws Exception {
        T result = null;
        // Up to 100 polls, 100 ms apart, about 10 s.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(100);
            result = showing(type, condition);
        }
        return result;
    }

    /**
     * @return a component of the type in a window on screen now, or null
     */
    public static <T extends Component> T showing(Class<T> type, Predicate<T> condition) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // Hidden windows are skipped. When several windows hold a match, the last one in
                // getWindows order is kept.
                T found = window.isShowing() ? find(window, type, condition) : null;
                if (found != null) {
                    result.set(found);
                }
            }
        });
        return result.get();
    }

    /**
     * Waits for the file chooser, then chooses the file in it.
     *
     * @return the chooser, or null when none came
     */
    public static JFileChooser choose(File file) throws Exception {
        JFileChooser chooser = await(JFileChooser.class, c -> true);
        if (chooser != null) {
            // Queued without waiting, so the chooser is returned before the file is selected and
            // approved.
            SwingUtilities.invokeLater(() -> {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            });
        }
        return chooser;
    }

    /**
     * Waits until the file is there, and has stopped growing.
     */
    public static boolean written(File file) throws Exception {
        // A file's length is never -1, so the first pass cannot succeed; at least two reads are
        // needed.
        long length = -1;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            // Written means two reads 100 ms apart give the same non-zero length; a file that
            // stays empty never counts.
            if (file.exists() && file.length() > 0 && file.length() == length) {
                return true;
            }
            length = file.length();
        }
        return false;
    }

    /**
     * Depth-first, the component itself before its children; returns the first match, or null.
     */
    public static <T> T find(Component component, Class<T> type, Predicate<T> condition) {
        if (type.isInstance(component) && condition.test(type.cast(component))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
