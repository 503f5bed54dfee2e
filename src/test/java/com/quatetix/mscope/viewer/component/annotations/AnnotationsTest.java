/*
 * Drives the viewer end to end against an annotation server. It picks the sidebar's shape tool,
 * drags a box on the viewport and types a title, then checks that the applet reports unsaved
 * annotations. After it clicks save-all, a separate API client polls the server until the
 * annotation is listed. The SHAPE_TOOL and SAVE_ALL locators search only inside the component that
 * SIDEBAR finds.
 */
package com.quatetix.mscope.viewer.component.annotations;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.commonviewer.common.view.buttons.DropDownMultiActionButton;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiImpl;
import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.component.annotations.view.AnnotationSidebarContent;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An annotation drawn on the slide with the sidebar's tool, given a title and saved, is kept on the server.
 */
public class AnnotationsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final SlideOnScreen.Locator SIDEBAR = c -> SlideOnScreen.find(c, AnnotationSidebarContent.class);
    private static final SlideOnScreen.Locator SHAPE_TOOL = c -> SlideOnScreen.find(SIDEBAR.apply(c), DropDownMultiActionButton.class);
    private static final SlideOnScreen.Locator SAVE_ALL = c -> button(SIDEBAR.apply(c), "save_all_modified");

    @Test
    public void aDrawnAnnotationIsSavedOnTheServer() throws Exception {
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide",
                "annotationApiUrl=http://127.0.0.1:%d/mediacomm", "annotationUser=tester")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            // Fixed pauses between steps give the user interface time to handle each event before
            // the next one is sent.
            Thread.sleep(1000);
            slide.click(SHAPE_TOOL, 0.3, 0.5);
            Thread.sleep(500);
            slide.drag(VIEWPORT, 0, 0.46, 0.46, 0.54, 0.54);
            Thread.sleep(500);
            // Swing components must be changed on the event dispatch thread; invokeAndWait also
            // blocks until the title is set.
            SwingUtilities.invokeAndWait(() -> SlideOnScreen.find(SIDEBAR.apply(slide.getHost().getApplet().getContentPane()),
                    JTextField.class).setText("Cells"));
            Thread.sleep(500);
            // Before saving, the shutdown-block reason names unsaved annotations, which shows that
            // the drawn shape counts as a modification.
            assertTrue(slide.getHost().getApplet().getShutdownBlockReasonIfAny().contains("Annotations not saved"));
            slide.click(SAVE_ALL, 0.5, 0.5);

            URL slideUrl = new URL(slide.getHost().getParameter("mediaUrl"));
            // The client is built from the same parameters the viewer was given, so it reads the
            // server the viewer saved to.
            AnnotationApiImpl api = new AnnotationApiImpl(new AnnotationValidator(), new MediaCommunication().createClient(
                    new URL(slide.getHost().getParameter("annotationApiUrl"))));
            List<Annotation> saved = null;
            // Polls up to 50 times, 200 ms apart, about 10 seconds in all, and stops once the list
            // is non-empty. If nothing ever arrives, the size assertion fails with its message.
            for (int i = 0; i < 50 && (saved == null || saved.isEmpty()); i++) {
                Thread.sleep(200);
                // The media reference is built from the slide URL and an identifier parsed from
                // its query string.
                saved = api.list(new UrlMediaReference(slideUrl, MediaIdentifierFactory.parse(slideUrl.getQuery())));
            }
            assertEquals("the annotation is not saved on the server", 1, saved.size());
            assertEquals("Cells", saved.get(0).getTitle());
        }
    }

    /**
     * Depth-first search for the first button whose name, lowercased, contains action; returns
     * null when none matches. Only the name is lowercased, so action must be given in lower case.
     */
    private static Component button(Component component, String action) {
        if (component instanceof AbstractButton && component.getName() != null && component.getName().toLowerCase().contains(action)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = button(child, action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
