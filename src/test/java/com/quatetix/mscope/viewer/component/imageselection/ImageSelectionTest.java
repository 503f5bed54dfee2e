/*
 * Writes three single-colour PNG images into a temporary slide folder, opens it through
 * SlideOnScreen, and checks that the image selection page's check boxes, Front and Back buttons,
 * sliders and Reset button change what the viewport composes. Every control is found by walking
 * the Swing tree under the ImageSelectionView, where an image's row is the parent container of the
 * check box whose text is that image's file name. Each test calls openSlide first, which waits
 * until the page lists its rows. Clicks and slider changes run on the event dispatch thread
 * through invokeAndWait, and each check then polls the viewport's centre pixel until it nears the
 * expected colour or about ten seconds pass.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The image selection on a slide of several images of the stand-in server (a bright-field image, a
 * fluorescence image and an overview, each of one colour): the sidebar's page chooses the images shown,
 * their order, their opacity, brightness and contrast, and resets them; the viewport composes them so.
 */
public class ImageSelectionTest {

    /**
     * Fill colours of the images; the expected blends below are worked out from these channel
     * values, so changing one means recomputing them.
     */
    private static final Color BRIGHT_FIELD = new Color(180, 120, 60);
    private static final Color FLUORESCENCE = new Color(20, 60, 200);
    private static final Color OVERVIEW = new Color(240, 240, 40);

    /**
     * The page's check boxes are matched by their text against these file names, so they must
     * equal the names written in openSlide.
     */
    private static final String FLUORESCENCE_IMAGE = "HR_FLUORESCENCE_gfp.png";
    private static final String BRIGHT_FIELD_IMAGE = "HR_BRIGHT_FIELD_he.png";

    /**
     * A fresh folder for each test; its root is handed to SlideOnScreen and the slide folder is
     * created inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates the slide folder with two 1200 x 800 images and a 300 x 200 overview, opens it, and
     * fails early unless the page shows exactly three rows.
     */
    private SlideOnScreen openSlide() throws Exception {
        File slide = folder.newFolder("multi.slide");
        write(slide, BRIGHT_FIELD_IMAGE, 1200, 800, BRIGHT_FIELD);
        write(slide, FLUORESCENCE_IMAGE, 1200, 800, FLUORESCENCE);
        write(slide, "OVERVIEW_ov.png", 300, 200, OVERVIEW);
        // the blocks of SlideOnScreen are media 1, the slide of several images media 2
        SlideOnScreen shown = new SlideOnScreen(folder.getRoot(), "/slide", "mediaUrl=http://127.0.0.1:%d/slide?mediaId=2");
        // rows waits for the first non-empty listing, so this also holds the test until the page
        // has been built.
        assertTrue("the page does not list the three images", rows(shown) == 3);
        return shown;
    }

    /**
     * Paints the whole image in one colour and saves it as PNG, so every pixel, the centre
     * included, has exactly that colour.
     */
    private static void write(File folder, String name, int width, int height, Color colour) throws Exception {
        // TYPE_3BYTE_BGR has no alpha channel, so the saved image is fully opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "png", new File(folder, name));
    }

    /**
     * Toggling the fluorescence image and moving it back and forth must change which of the two
     * opaque images covers the centre.
     */
    @Test
    public void theImagesChosenAreComposedInTheirOrder() throws Exception {
        try (SlideOnScreen slide = openSlide()) {
            // by default the bright-field image (and the overview under it) is shown, the fluorescence not
            assertTrue("the bright-field image is not shown", shows(slide, BRIGHT_FIELD));
            assertFalse(checkBox(slide, FLUORESCENCE_IMAGE).isSelected());

            // doClick on a check box toggles it, so this click chooses the fluorescence image and
            // the click further down removes it again.
            click(slide, () -> checkBox(slide, FLUORESCENCE_IMAGE));
            assertTrue("the fluorescence image, in front, is not shown", shows(slide, FLUORESCENCE));

            // Sending the fluorescence image back leaves the opaque bright-field image on top, so
            // the centre turns back to the bright-field colour.
            click(slide, () -> button(slide, FLUORESCENCE_IMAGE, "Back"));
            assertTrue("the bright-field image brought to front does not hide the fluorescence", shows(slide, BRIGHT_FIELD));

            click(slide, () -> button(slide, FLUORESCENCE_IMAGE, "Front"));
            assertTrue("the fluorescence image brought to front is not shown", shows(slide, FLUORESCENCE));

            click(slide, () -> checkBox(slide, FLUORESCENCE_IMAGE));
            assertTrue("the fluorescence image no longer chosen is still shown", shows(slide, BRIGHT_FIELD));
        }
    }

    /**
     * Slider 1 is brightness, 2 contrast and 0 opacity; each is put back to 0 before the next one
     * is tried so the effects are not mixed.
     */
    @Test
    public void theOpacityBrightnessAndContrastOfAnImageShowInTheComposedImage() throws Exception {
        try (SlideOnScreen slide = openSlide()) {
            assertTrue(shows(slide, BRIGHT_FIELD));

            // Brightness 40 adds 40 to every channel: (180, 120, 60) becomes (220, 160, 100).
            setSlider(slide, BRIGHT_FIELD_IMAGE, 1, 40);
            assertTrue("the brightness is not applied", shows(slide, new Color(220, 160, 100)));
            setSlider(slide, BRIGHT_FIELD_IMAGE, 1, 0);
            setSlider(slide, BRIGHT_FIELD_IMAGE, 2, 50);
            // the colours spread by 1.5 around the middle grey
            assertTrue("the contrast is not applied", shows(slide, new Color(206, 116, 26)));
            setSlider(slide, BRIGHT_FIELD_IMAGE, 2, 0);

            click(slide, () -> checkBox(slide, FLUORESCENCE_IMAGE));
            assertTrue(shows(slide, FLUORESCENCE));
            // With opacity at 50 of 100, each channel is half fluorescence and half bright field:
            // (20 + 180) / 2 = 100, (60 + 120) / 2 = 90, (200 + 60) / 2 = 130.
            setSlider(slide, FLUORESCENCE_IMAGE, 0, 50);
            assertTrue("the fluorescence image at half opacity is not blended over the bright field",
                    shows(slide, new Color(100, 90, 130)));
        }
    }

    /**
     * Changes both the chosen images and an opacity, then checks that Reset restores the default
     * choice and full opacity of 100.
     */
    @Test
    public void theResetBringsBackTheDefaults() throws Exception {
        try (SlideOnScreen slide = openSlide()) {
            assertTrue(shows(slide, BRIGHT_FIELD));
            click(slide, () -> checkBox(slide, FLUORESCENCE_IMAGE));
            setSlider(slide, FLUORESCENCE_IMAGE, 0, 50);
            assertTrue(shows(slide, new Color(100, 90, 130)));

            // With no image, the Reset button is searched for across the whole page rather than
            // within one row.
            click(slide, () -> button(slide, null, "Reset"));
            assertTrue("the defaults are not shown again", shows(slide, BRIGHT_FIELD));
            assertFalse(checkBox(slide, FLUORESCENCE_IMAGE).isSelected());
            assertTrue(slider(slide, FLUORESCENCE_IMAGE, 0).getValue() == 100);
        }
    }

    /**
     * Waits until the centre of the viewport shows the colour.
     */
    private static boolean shows(SlideOnScreen slide, Color expected) throws Exception {
        // Up to 50 tries, 200 ms apart, so about ten seconds at most; the sleep comes first, so
        // every call takes at least 200 ms.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            BufferedImage viewport = slide.snapshot(VIEWPORT);
            // No snapshot yet, for example before the viewport is painted, counts as a failed try
            // instead of an error.
            if (viewport == null) {
                continue;
            }
            // new Color(int) ignores the alpha byte of the packed ARGB value, so only the three
            // colour channels are compared.
            Color shown = new Color(viewport.getRGB(viewport.getWidth() / 2, viewport.getHeight() / 2));
            // Accepts a summed channel difference of up to 24; for example (205, 118, 25) against
            // (206, 116, 26) differs by 1 + 2 + 1 = 4.
            if (Math.abs(shown.getRed() - expected.getRed()) + Math.abs(shown.getGreen() - expected.getGreen())
                    + Math.abs(shown.getBlue() - expected.getBlue()) <= 24) {
                return true;
            }
        }
        return false;
    }

    /**
     * A lookup that may throw; click calls it on the test thread because checkBox and button use
     * invokeAndWait themselves, which cannot be called from the event dispatch thread.
     */
    private interface Find {
        Component get() throws Exception;
    }

    /**
     * Finds the component first, then clicks it on the event dispatch thread; the component must
     * be an AbstractButton or the cast fails.
     */
    private static void click(SlideOnScreen slide, Find button) throws Exception {
        final Component found = button.get();
        // doClick runs the button's action listeners, just like a user press.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) found).doClick());
    }

    /**
     * Looks up the image selection page under the applet's content pane; every other lookup starts
     * from this container or from one of its rows.
     */
    private static Container view(SlideOnScreen slide) {
        return SlideOnScreen.find(slide.getHost().getApplet().getContentPane(), ImageSelectionView.class);
    }

    /**
     * @return the number of image rows the page shows, once it shows some
     */
    private static int rows(SlideOnScreen slide) throws Exception {
        // Counts the page's check boxes on the event dispatch thread, retrying every 200 ms until
        // some appear; returns 0 after about ten seconds with none.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            final AtomicReference<Integer> count = new AtomicReference<>(0);
            SwingUtilities.invokeAndWait(() -> {
                List<JCheckBox> boxes = new ArrayList<>();
                collect(view(slide), JCheckBox.class, boxes);
                count.set(boxes.size());
            });
            // The first non-zero count is returned, so rows that appear later are not waited for.
            if (count.get() > 0) {
                return count.get();
            }
        }
        return 0;
    }

    /**
     * Returns the check box whose text equals the file name, or null when none does; if several
     * match, the last in tree order wins.
     */
    private static JCheckBox checkBox(SlideOnScreen slide, String image) throws Exception {
        final AtomicReference<JCheckBox> found = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            List<JCheckBox> boxes = new ArrayList<>();
            collect(view(slide), JCheckBox.class, boxes);
            for (JCheckBox box : boxes) {
                if (box.getText().equals(image)) {
                    found.set(box);
                }
            }
        });
        return found.get();
    }

    /**
     * @return the button of the text in the image's row, or of the page with no image
     */
    private static JButton button(SlideOnScreen slide, String image, String text) throws Exception {
        final AtomicReference<JButton> found = new AtomicReference<>();
        // For an image, the search is limited to that image's row, the check box's parent, so its
        // Front and Back do not mix with other rows' buttons.
        final Container within = image != null ? checkBox(slide, image).getParent() : view(slide);
        SwingUtilities.invokeAndWait(() -> {
            List<JButton> buttons = new ArrayList<>();
            collect(within, JButton.class, buttons);
            // Every match overwrites found, so with several buttons of the same text the last one
            // in tree order is returned; null if none has it.
            for (JButton button : buttons) {
                if (button.getText().equals(text)) {
                    found.set(button);
                }
            }
        });
        return found.get();
    }

    /**
     * @return the image's slider: 0 opacity, 1 brightness, 2 contrast
     */
    private static JSlider slider(SlideOnScreen slide, String image, int which) throws Exception {
        // Sliders of the row in the order collect meets them, so the index depends on their order
        // in the row's layout.
        List<JSlider> sliders = new ArrayList<>();
        collect(checkBox(slide, image).getParent(), JSlider.class, sliders);
        return sliders.get(which);
    }

    /**
     * setValue runs on the event dispatch thread, where the slider's change listeners are
     * notified.
     */
    private static void setSlider(SlideOnScreen slide, String image, int which, int value) throws Exception {
        final JSlider slider = slider(slide, image, which);
        SwingUtilities.invokeAndWait(() -> slider.setValue(value));
    }

    /**
     * Depth-first and parent before children, including the starting component itself, so found
     * lists matches in the order they appear in the tree.
     */
    private static <T> void collect(Component component, Class<T> type, List<T> found) {
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, found);
            }
        }
    }
}
