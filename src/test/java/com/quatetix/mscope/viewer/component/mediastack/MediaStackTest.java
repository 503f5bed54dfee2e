/*
 * Writes three solid-colour 1200 x 800 frames into a "stack" sub-folder, opens the viewer on media
 * 2, and drives its stack window. Locators find the MediaStackView and its child buttons by
 * position. showsFrame confirms a frame only when the viewport's centre colour and the window's
 * label agree. The third test reaches the ViewerContext through reflection, saves the state with
 * the serialize action, moves away, and restores the state with the deserialize action.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.viewer.SlideOnScreen;
import com.quatetix.mscope.viewer.Viewer2Applet;
import com.quatetix.mscope.viewer.context.application.impl.ViewerAction;
import com.quatetix.mscope.viewer.context.application.impl.ViewerContext;
import com.quatetix.mscope.viewer.context.application.impl.ViewerState;
import com.quatetix.mscope.viewer.lifecycle.DataExchange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stack window: a stacked media of the stand-in server (a sub-folder of three frames, red, green and
 * blue) shows its first frame; the window steps through the frames, jumps to one, and the frame shown is
 * saved with the viewer state and restored from it.
 */
public class MediaStackTest {

    /**
     * Index i holds frame i + 1. Each channel is 30 or 200, so any two frames differ by 340 in
     * summed channel differences, far above the tolerance of 24 in showsFrame.
     */
    private static final Color[] FRAMES = {new Color(200, 30, 30), new Color(30, 200, 30), new Color(30, 30, 200)};

    /**
     * A fresh folder per test, so newFolder("stack") never meets an old one.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The stack window's content. */
    private static final SlideOnScreen.Locator STACK = c -> SlideOnScreen.find(c, MediaStackView.class);
    /** Its buttons: the one before, the one after. */
    private static final SlideOnScreen.Locator PREVIOUS = c -> ((MediaStackView) STACK.apply(c)).getComponent(0);
    /**
     * Both button locators depend on MediaStackView's child order, 0 for the one before and 2 for
     * the one after; a change to that order breaks them.
     */
    private static final SlideOnScreen.Locator NEXT = c -> ((MediaStackView) STACK.apply(c)).getComponent(2);

    /**
     * newFolder fails if the folder exists, so this can be called only once per test. The files
     * are named frame1.png to frame3.png, which the label quotes back.
     */
    private SlideOnScreen openStack() throws Exception {
        File stack = folder.newFolder("stack");
        for (int i = 0; i < FRAMES.length; i++) {
            // Opaque 1200 x 800 frames, each filled with one colour so that a centre sample tells
            // them apart.
            BufferedImage frame = new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = frame.createGraphics();
            g.setColor(FRAMES[i]);
            g.fillRect(0, 0, 1200, 800);
            g.dispose();
            ImageIO.write(frame, "png", new File(stack, "frame" + (i + 1) + ".png"));
        }
        // the blocks of SlideOnScreen are media 1, the stack media 2
        return new SlideOnScreen(folder.getRoot(), "/slide", "mediaSetUrl=http://127.0.0.1:%d/mediacomm",
                "mediaUrl=http://127.0.0.1:%d/slide?mediaId=2");
    }

    @Test
    public void theButtonsStepThroughTheFrames() throws Exception {
        try (SlideOnScreen slide = openStack()) {
            assertTrue("the first frame is not shown", showsFrame(slide, 1));
            assertEquals("Frame 1 of 3: frame1.png", label(slide));
            // The button before is checked on the event thread through enabled(), not by clicking.
            assertEquals("at the first frame there is none before", false, enabled(slide, PREVIOUS));

            slide.click(NEXT, 0.5, 0.5);
            assertTrue("the second frame is not shown", showsFrame(slide, 2));
            slide.click(NEXT, 0.5, 0.5);
            assertTrue("the third frame is not shown", showsFrame(slide, 3));
            // After two steps from frame 1 the window is at frame 3, the last, so the button after
            // must be disabled.
            assertEquals("at the last frame there is none after", false, enabled(slide, NEXT));

            slide.click(PREVIOUS, 0.5, 0.5);
            assertTrue("the frame before is not shown", showsFrame(slide, 2));
        }
    }

    @Test
    public void theSliderJumpsToAFrame() throws Exception {
        try (SlideOnScreen slide = openStack()) {
            assertTrue(showsFrame(slide, 1));
            // Slider values count from 1, like the label, so 3 selects frame3.png. setValue runs
            // on the event thread.
            SwingUtilities.invokeAndWait(() -> slider(slide).setValue(3));
            assertTrue("the frame jumped to is not shown", showsFrame(slide, 3));
            assertEquals("Frame 3 of 3: frame3.png", label(slide));
        }
    }

    @Test
    public void theFrameShownIsSavedAndRestoredWithTheViewerState() throws Exception {
        try (SlideOnScreen slide = openStack()) {
            assertTrue(showsFrame(slide, 1));
            SwingUtilities.invokeAndWait(() -> slider(slide).setValue(3));
            assertTrue(showsFrame(slide, 3));

            // The context is reached the way the host page's scripts reach it, through the
            // applet's private data exchange.
            ViewerContext viewer = viewer(slide);
            final AtomicReference<ViewerState> saved = new AtomicReference<>();
            final CountDownLatch done = new CountDownLatch(1);
            // The state comes back through a callback, possibly on another thread; the
            // AtomicReference carries it to the test thread, and the latch signals that it has
            // arrived.
            viewer.getContext().bindResult(ViewerAction.serializeAction).apply(new SlideListener<ViewerState>() {
                @Override
                public void accept(ViewerState state) {
                    saved.set(state);
                    done.countDown();
                }
            }, "user");
            // await returns false if no state arrives within 10 seconds.
            assertTrue("the viewer state is not saved", done.await(10, TimeUnit.SECONDS));

            // Two steps back, from frame 3 to frame 1, so the restore below must visibly change
            // the frame.
            slide.click(PREVIOUS, 0.5, 0.5);
            slide.click(PREVIOUS, 0.5, 0.5);
            assertTrue(showsFrame(slide, 1));

            // Applies the state saved at frame 3; the viewer must then show frame 3 again.
            viewer.getContext().bindResult(ViewerAction.deserializeAction).apply(saved.get(), "user");
            assertTrue("the frame saved is not shown again", showsFrame(slide, 3));
        }
    }

    /**
     * Waits until the viewport shows the frame (from 1) and the stack window says so.
     */
    private static boolean showsFrame(SlideOnScreen slide, int frame) throws Exception {
        // Frames count from 1, so frame 0 or 4 throws ArrayIndexOutOfBoundsException here.
        Color expected = FRAMES[frame - 1];
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            BufferedImage viewport = slide.snapshot(VIEWPORT);
            // A null snapshot counts as a failed poll, not as a failure of the test.
            if (viewport == null) {
                continue;
            }
            Color shown = new Color(viewport.getRGB(viewport.getWidth() / 2, viewport.getHeight() / 2));
            // The summed channel difference must be at most 24; for example (205, 35, 28) against
            // (200, 30, 30) gives 5 + 5 + 2 = 12 and passes. The prefix ends in " of" so that
            // frame 1 cannot match "Frame 10 of".
            if (Math.abs(shown.getRed() - expected.getRed()) + Math.abs(shown.getGreen() - expected.getGreen())
                    + Math.abs(shown.getBlue() - expected.getBlue()) <= 24
                    && label(slide).startsWith("Frame " + frame + " of")) {
                return true;
            }
        }
        // Reached after 50 polls of 200 ms, about 10 seconds.
        return false;
    }

    private static String label(SlideOnScreen slide) throws Exception {
        final AtomicReference<String> text = new AtomicReference<>();
        // Reads the first JLabel inside the stack view, on the event thread.
        SwingUtilities.invokeAndWait(() -> text.set(
                SlideOnScreen.find(STACK.apply(slide.getHost().getApplet().getContentPane()), JLabel.class).getText()));
        return text.get();
    }

    private static boolean enabled(SlideOnScreen slide, SlideOnScreen.Locator button) throws Exception {
        final AtomicReference<Boolean> enabled = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            Component found = button.apply(slide.getHost().getApplet().getContentPane());
            enabled.set(found.isEnabled());
        });
        return enabled.get();
    }

    /**
     * Not run on the event thread itself; both callers call it inside invokeAndWait.
     */
    private static JSlider slider(SlideOnScreen slide) {
        return SlideOnScreen.find(STACK.apply(slide.getHost().getApplet().getContentPane()), JSlider.class);
    }

    /**
     * @return the viewer the applet shows, as the host page's scripts reach it
     */
    private static ViewerContext viewer(SlideOnScreen slide) throws Exception {
        // Reads the applet's private dataExchange field through reflection. If the field is
        // renamed, getDeclaredField throws NoSuchFieldException.
        Field exchange = Viewer2Applet.class.getDeclaredField("dataExchange");
        exchange.setAccessible(true);
        return ((DataExchange) exchange.get(slide.getHost().getApplet())).getApplicationContext();
    }
}
