/*
 * Writes one opaque 600 x 400 green PNG into a temporary folder, opens the viewer on that folder's
 * media set through SlideOnScreen, and then drives the sidebar from the Swing event thread and by
 * clicks. The list is polled until it holds two slides, and its second cell is clicked. The
 * viewport's centre pixel is polled for green. The filter pane is then set to the Title attribute
 * with the text "GREEN", and the list must fall to one entry. Last, the left sidebar's toggle
 * button is clicked twice. Each wait is a loop of at most 50 polls of 200 ms each.
 */
package com.quatetix.mscope.viewer.component.mediaset;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleActionNoParamButton;
import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.component.export.DialogsOnScreen;
import com.quatetix.mscope.viewer.component.mediaset.filter.ThumbnailFilterSortPane;
import com.quatetix.mscope.viewer.context.application.impl.ui.SimpleSidebar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The media set of the stand-in server's folder is listed in the sidebar; a click on a slide shows it, and the
 * filter keeps the slides it matches; the sidebar's button hides and shows it.
 */
public class MediaSetSidebarTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; its root is the folder whose
     * images the viewer lists.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSlideChosenInTheSidebarIsShown() throws Exception {
        // TYPE_3BYTE_BGR has no alpha channel, so the file is fully opaque; every pixel is (20,
        // 200, 40), so any sample of this slide has green above 150.
        BufferedImage green = new BufferedImage(600, 400, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = green.createGraphics();
        g.setColor(new Color(20, 200, 40));
        g.fillRect(0, 0, 600, 400);
        g.dispose();
        ImageIO.write(green, "png", new File(folder.getRoot(), "green.png"));
        // Try-with-resources closes the SlideOnScreen even when an assertion below fails.
        try (SlideOnScreen slide = new SlideOnScreen(folder.getRoot(), "/slide", "mediaSetUrl=http://127.0.0.1:%d/mediacomm")) {
            // The opening slide must be on screen at scale 0.125 before the sidebar is touched.
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));
            final SlideOnScreen.Locator list = c -> SlideOnScreen.find(c, JList.class);
            // Set on the event thread and read on the test thread; the AtomicReference makes the
            // write visible across them.
            final AtomicReference<Rectangle> second = new AtomicReference<>();
            // Stops at the first poll that finds the list at two entries, or after about 10
            // seconds.
            for (int i = 0; i < 50 && second.get() == null; i++) {
                Thread.sleep(200);
                SwingUtilities.invokeAndWait(() -> {
                    // JList state is read only inside invokeAndWait, which runs on the event
                    // thread and blocks until done.
                    JList<?> shown = (JList<?>) list.apply(slide.getHost().getApplet().getContentPane());
                    if (shown.getModel().getSize() == 2) {
                        Rectangle cell = shown.getCellBounds(1, 1);
                        // Keeps the second cell's vertical middle in thousandths of the list's
                        // height, so the value survives the list's size. For example, a cell at y
                        // 20 and 20 high in a list 400 high gives (20 + 10) * 1000 / 400 = 75.
                        // Only y is read later.
                        second.set(new Rectangle(cell.x * 1000 / shown.getWidth(), (cell.y + cell.height / 2) * 1000 / shown.getHeight(), 0, 0));
                    }
                });
            }
            assertTrue("the sidebar does not list the two slides", second.get() != null);
            // Clicks half-way across the list at the stored fraction, for example 75 / 1000.0 =
            // 0.075 of its height.
            slide.click(list, 0.5, second.get().y / 1000.0);
            boolean shown = false;
            for (int i = 0; i < 50 && !shown; i++) {
                Thread.sleep(200);
                BufferedImage viewport = slide.snapshot(VIEWPORT);
                // Only the centre pixel is sampled, and a green channel above 150 counts as the
                // green slide.
                shown = new Color(viewport.getRGB(viewport.getWidth() / 2, viewport.getHeight() / 2)).getGreen() > 150;
            }
            assertTrue("the chosen slide is not shown", shown);

            // the filter on the title keeps the slides whose title holds the text, in any case
            SwingUtilities.invokeAndWait(() -> {
                // Runs on the event thread because it reads and changes Swing components.
                ThumbnailFilterSortPane pane = SlideOnScreen.find(slide.getHost().getApplet().getContentPane(), ThumbnailFilterSortPane.class);
                JComboBox<?> attributes = SlideOnScreen.find(pane, JComboBox.class);
                for (int i = 0; i < attributes.getItemCount(); i++) {
                    // Matches on the item's toString. If no item reads "Title", the selection
                    // stays as it was; if several do, the last one wins.
                    if (attributes.getItemAt(i).toString().equals("Title")) {
                        attributes.setSelectedIndex(i);
                    }
                }
                // Upper case against the file name green.png, so the match must ignore case.
                SlideOnScreen.find(pane, JTextField.class).setText("GREEN");
                SlideOnScreen.find(pane, SimpleActionNoParamButton.class).doClick();
            });
            final AtomicReference<Object> only = new AtomicReference<>();
            // Polls until the list holds exactly one element, then keeps it for the name check
            // below.
            for (int i = 0; i < 50 && only.get() == null; i++) {
                Thread.sleep(200);
                SwingUtilities.invokeAndWait(() -> {
                    JList<?> listed = (JList<?>) list.apply(slide.getHost().getApplet().getContentPane());
                    if (listed.getModel().getSize() == 1) {
                        only.set(listed.getModel().getElementAt(0));
                    }
                });
            }
            assertTrue("the filter does not keep the green slide alone", only.get() != null && only.get().toString().contains("green"));

            // the left sidebar's button hides the sidebar, and shows it again
            Component sidebar = SlideOnScreen.onEdt(() -> SlideOnScreen.find(slide.getHost().getApplet().getContentPane(), SimpleSidebar.class));
            // The same toggle button is clicked both times; each click flips the sidebar's
            // visibility.
            slide.click(DialogsOnScreen.button("vieweraction.toggle_left_sidebar"), 0.5, 0.5);
            // waitFor polls the condition, because the hiding happens later on the event thread.
            assertTrue("the sidebar is not hidden", SlideOnScreen.waitFor(() -> !sidebar.isShowing()));
            slide.click(DialogsOnScreen.button("vieweraction.toggle_left_sidebar"), 0.5, 0.5);
            assertTrue("the sidebar is not shown again", SlideOnScreen.waitFor(sidebar::isShowing));
        }
    }
}
