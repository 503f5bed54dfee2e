package com.quatetix.mscope.viewer.component.help;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import actiontrigger.AppVersion;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * F1 opens the help window with the logo, the version, the copyright and the help page of the language,
 * the English one where the language has none; the help button of the toolbar closes it.
 */
public class HelpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void f1OpensTheHelpWindowWithTheEnglishPageAndTheButtonClosesIt() throws Exception {
        Locale locale = Locale.getDefault();
        // German, for which no page ships
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "language=de-AT")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            Container viewer = slide.getHost().getApplet().getContentPane();
            assertTrue(onEdt(() -> find(viewer, c -> c instanceof HelpView && c.isShowing()) == null));

            // the window the viewer is in has the focus once clicked
            slide.click(VIEWPORT, 0.9, 0.9);
            Robot robot = new Robot();
            robot.delay(300);
            robot.keyPress(KeyEvent.VK_F1);
            robot.keyRelease(KeyEvent.VK_F1);
            assertTrue(waitFor(() -> find(viewer, HelpView.class::isInstance).isShowing()));
            assertTrue(onEdt(() -> ((JEditorPane) find(viewer, c -> c instanceof JEditorPane && c.isShowing()
                    && AppVersion.getVersion().concat("\nCopyright (c) Quatetix").equals(((JEditorPane) c).getText()))) != null));
            assertTrue(onEdt(() -> find(viewer, c -> c instanceof JEditorPane && ((JEditorPane) c).getPage() != null
                    && ((JEditorPane) c).getPage().toString().endsWith("help/en.html")) != null));

            slide.click(c -> find(c, HelpTest::isHelpButton), 0.5, 0.5);
            assertTrue(waitFor(() -> !find(viewer, HelpView.class::isInstance).isShowing()));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static boolean isHelpButton(Component component) {
        return component instanceof AbstractButton && ((AbstractButton) component).getIcon() instanceof ImageIcon
                && String.valueOf(((ImageIcon) ((AbstractButton) component).getIcon()).getDescription()).endsWith("/help.png");
    }

    private static Component find(Component component, Predicate<Component> test) {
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
     * Checks the condition on the event thread until it holds, for up to 10 seconds.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50; i++) {
            if (onEdt(condition)) {
                return true;
            }
            Thread.sleep(200);
        }
        return false;
    }

    private static <T> T onEdt(Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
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
        return result.get();
    }
}
