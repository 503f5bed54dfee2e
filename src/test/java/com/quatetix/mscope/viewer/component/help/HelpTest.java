package com.quatetix.mscope.viewer.component.help;

import static com.quatetix.mscope.viewer.SlideOnScreen.onEdt;
import static com.quatetix.mscope.viewer.SlideOnScreen.waitFor;
import static com.quatetix.mscope.viewer.SlideOnScreen.find;
import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import actiontrigger.AppVersion;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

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
            // Checks that no help view is showing before F1, so what follows is caused by the key.
            assertTrue(onEdt(() -> find(viewer, c -> c instanceof HelpView && c.isShowing()) == null));

            // the window the viewer is in has the focus once clicked
            slide.click(VIEWPORT, 0.9, 0.9);
            Robot robot = new Robot();
            // The short delay lets the focus from the click settle before the key is sent.
            robot.delay(300);
            robot.keyPress(KeyEvent.VK_F1);
            robot.keyRelease(KeyEvent.VK_F1);
            assertTrue(waitFor(() -> find(viewer, HelpView.class::isInstance).isShowing()));
            assertTrue(onEdt(() -> ((JEditorPane) find(viewer, c -> c instanceof JEditorPane && c.isShowing()
                    && AppVersion.getVersion().concat("\nCopyright (c) Quatetix").equals(((JEditorPane) c).getText()))) != null));
            // A page URL ending in help/en.html shows the fallback to English for a language that
            // has no page.
            assertTrue(onEdt(() -> find(viewer, c -> c instanceof JEditorPane && ((JEditorPane) c).getPage() != null
                    && ((JEditorPane) c).getPage().toString().endsWith("help/en.html")) != null));

            // The locator searches the viewer for the button whose icon description ends in
            // help.png, and the button is clicked at its centre.
            slide.click(c -> find(c, HelpTest::isHelpButton), 0.5, 0.5);
            assertTrue(waitFor(() -> !find(viewer, HelpView.class::isInstance).isShowing()));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * String.valueOf turns a null description into "null", so a button without a description is
     * skipped instead of throwing.
     */
    private static boolean isHelpButton(Component component) {
        return component instanceof AbstractButton && ((AbstractButton) component).getIcon() instanceof ImageIcon
                && String.valueOf(((ImageIcon) ((AbstractButton) component).getIcon()).getDescription()).endsWith("/help.png");
    }
}
